/*
 * Draws the image clipped to a rectangle that covers the whole view and has 10 dp rounded corners.
 */
package com.dorlavex.cloudtourism.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners.
 */
public class ImageViewFillet extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public ImageViewFillet(Context context) {
        super(context);
    }

    public ImageViewFillet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 10 dp in pixels: at density 2.0 the radius is 20 px.
        float radius = 10 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw so the image itself is drawn inside the rounded
        // path; Path and RectF are reused fields, so nothing is allocated per frame.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
