/*
 * Inflates a layout holding a text view and an image view into this LinearLayout and offers one
 * setter for each. The setters use the children looked up in the two-argument constructor, which
 * is the one Android calls when the view is declared in XML.
 */
package com.dorlavex.cloudtourism.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;

public class TextViewWithImageView extends LinearLayout {
    private TextView textView;
    private ImageView imageView;
    public TextViewWithImageView(Context context) {
        super(context);
    }

    public TextViewWithImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with attachToRoot true makes the inflated views children of this layout, so
        // the findViewById calls that follow can find them.
        LayoutInflater.from(context).inflate(R.layout.text_image,this,true);
        textView = findViewById(R.id.textWith);
        imageView = findViewById(R.id.imageWith);
    }

    public void setText(String text){
        textView.setText(text);
    }

    public void setImageView(int imageid){
        imageView.setImageResource(imageid);
    }
}
