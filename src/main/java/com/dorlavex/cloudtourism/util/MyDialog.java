package com.dorlavex.cloudtourism.util;

import android.app.DialogFragment;

import com.dorlavex.cloudtourism.bean.OrderBean;

// PLACEHOLDER so the tree compiles; its issue writes the dialog.
public class MyDialog extends DialogFragment {
    public static MyDialog getInstance() {
        return new MyDialog();
    }

    public MyDialog setImages(String[] images) {
        return this;
    }

    public MyDialog setBean(OrderBean bean) {
        return this;
    }

    public MyDialog setCanceledOnTouchOutside(boolean cancel) {
        return this;
    }

    public void show(android.app.FragmentManager manager) {
        show(manager, "MyDialog");
    }
}
