/*
 * Shows a title-less dialog centred in its window with the layout passed in. onCreate points each
 * listed view id at the dialog itself, so onClick first dismisses the dialog and then hands it and
 * the tapped view to the listener, if one is set. The listener is read at click time, so it can be
 * set any time before a click.
 */
package com.dorlavex.cloudtourism.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * A dialog in the middle of the screen showing the given layout; a click on one of the given views
 * reaches the listener and closes the dialog.
 */
public class CenterDialog extends Dialog implements View.OnClickListener {
    private final int layoutResID;
    /**
     * Ids looked up in the inflated layout during onCreate; each must exist there, because the
     * result of findViewById is used without a null check.
     */
    private final int[] listenedItems;
    private OnCenterItemClickListener listener;

    public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the callback runs, so the listener sees it already
        // closing.
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }
}
