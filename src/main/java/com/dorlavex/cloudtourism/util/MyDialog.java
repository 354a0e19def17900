/*
 * Shows an order's title, pickup code and one square image per address in a dialog. Callers build
 * it with getInstance and the chained setters, then call show. setBean and setImages must come
 * before the view is made, since onCreateView reads both, and a null bean, null bean data or null
 * array throws NullPointerException.
 */
package com.dorlavex.cloudtourism.util;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlavex.cloudtourism.bean.OrderBean;

/**
 * The ticket QR codes of a paid order: its title and pickup code over one image per code, loaded
 * from the given addresses.
 */
public class MyDialog extends DialogFragment {
    private String[] images;
    private OrderBean bean;
    /**
     * A touch outside the dialog closes it unless the setter turns this off.
     */
    private boolean canceledOnTouchOutside = true;

    public static MyDialog getInstance() {
        return new MyDialog();
    }

    public MyDialog setImages(String[] images) {
        this.images = images;
        return this;
    }

    public MyDialog setBean(OrderBean bean) {
        this.bean = bean;
        return this;
    }

    public MyDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "MyDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Each code image is 240 dp square: at density 3 this is 720 px, and the padding of size /
        // 12 is 60 px.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        LinearLayout codes = new LinearLayout(getActivity());
        codes.setOrientation(LinearLayout.VERTICAL);
        codes.setGravity(Gravity.CENTER_HORIZONTAL);
        codes.setPadding(size / 12, size / 12, size / 12, size / 12);
        TextView title = new TextView(getActivity());
        title.setText(bean.getData().getTitle() + "\n取票码：" + bean.getData().getMobileCode());
        codes.addView(title);
        for (String url : images) {
            ImageView code = new ImageView(getActivity());
            codes.addView(code, new LinearLayout.LayoutParams(size, size));
            ImageLoaderHelper.getInstance().loadImage(url, code);
        }
        // The column sits in a ScrollView, so several codes remain reachable on a short screen.
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(codes);
        return scrollView;
    }
}
