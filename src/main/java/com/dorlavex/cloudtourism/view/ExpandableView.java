package com.dorlavex.cloudtourism.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// PLACEHOLDER so the tree compiles; its issue writes the view.
public class ExpandableView extends LinearLayout {
    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop() {
    }
}
