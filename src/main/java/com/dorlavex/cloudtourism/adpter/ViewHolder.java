/*
 * Generic row holder for list-style adapters. get returns a new holder when there is no recycled
 * view, or else the holder stored in the recycled view's tag. The constructor inflates layoutId
 * and tags the root view with itself, so callers must hand getContentView back as the row view for
 * reuse to work. getView finds child views by id once and caches them, and every setter goes
 * through it. The image setters at the end return this so calls can be chained.
 */
package com.dorlavex.cloudtourism.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class ViewHolder {

    /**
     * Maps view ids to found child views so findViewById runs only on the first lookup of each id.
     */
    private SparseArray<View> mViews;
    private View mContentView;
    private Context mContext;

    public ViewHolder(Context context, ViewGroup parent, View convertView, int layoutId) {
        mViews = new SparseArray<View>();
        mContext = context;
        // Only context and layoutId are used here; the view is inflated without a root, so it has
        // no layout params until it is attached.
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        mContentView.setTag(this);
    }

    public static ViewHolder get(Context context, ViewGroup parent, View convertView, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, convertView, layoutId);
        } else {
            // Relies on the tag set in the constructor; a convertView tagged with anything else
            // throws ClassCastException here.
            return (ViewHolder) convertView.getTag();
        }
    }

    public <T> T getView(int viewId) {
        View view = mViews.get(viewId);
        // If the id is not in the layout, null is cached, and the next call for that id searches
        // again.
        if (view == null) {
            view = mContentView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The unchecked cast to T only fails at the caller's assignment, e.g. asking for a
        // TextView at an ImageView id throws there.
        return (T) mViews.get(viewId);
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    /**
     * textId is a string resource id, not a number to display.
     */
    public void setText(int viewId, int textId) {
        TextView tv = getView(viewId);
        tv.setText(textId);
    }

    /**
     * TextView.setTextSize(float) takes the size in scaled pixels (sp).
     */
    public void setTextSize(int viewId, int size) {
        TextView tv = getView(viewId);
        tv.setTextSize(size);
    }

    public void setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
    }

    public void setTextBackGround(int viewId, int resourceId) {
        TextView tv = getView(viewId);
        tv.setBackgroundResource(resourceId);
    }

    public void setImage(int viewId, int resourceId) {
        ImageView image = getView(viewId);
        image.setImageResource(resourceId);
    }

    public void setImage(int viewId, Drawable drawable) {
        ImageView image = getView(viewId);
        image.setImageDrawable(drawable);
    }

    public void setTag(int viewId, Object object) {
        View view = getView(viewId);
        view.setTag(object);
    }

    public void setContentWidth(int width) {
        View contentView = getContentView();
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // A detached view inflated with a null root has no params, so new ones are made with
        // wrap_content height before the width is applied.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        contentView.setLayoutParams(layoutParams);
    }

    public void setContentHeight(int height) {
        View contentView = getContentView();
        // Fresh MATCH_PARENT params replace any existing ones, so calling this after
        // setContentWidth resets the width to MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.height = height;
        contentView.setLayoutParams(layoutParams);
    }

    public void setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     *  //设置图像
     */
    public ViewHolder setImageResource(int viewId,int resId)
    {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
    /**
     * 设置bitmap
     */
    public ViewHolder setImageBitmap(int viewId,Bitmap bitmap)
    {
        ImageView view=getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }
    /**
     *  //通过url地址加载
     */
    public ViewHolder setImageByUrl(Context context,int viewId, String url)
    {
        // Picasso loads the url asynchronously, so the image appears after this returns.
        Picasso.with(context).load(url).into((ImageView) getView(viewId));
        return this;
    }
}
