package com.dorlavex.cloudtourism.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The panel under the map that holds the list. A drag up on it opens it to twice its height, so
 * more rows show; a drag down at the top of the list closes it again. stop() ends a running change
 * and closes the panel, so the map shows what a tapped row points at.
 */
public class ExpandableView extends LinearLayout {
    private final int touchSlop;
    private int closedHeight = -1;
    private boolean open;
    private float downY;
    private ValueAnimator animator;

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    /** Ends a running change and closes the panel. */
    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
        open = false;
        if (closedHeight >= 0) {
            setPanelHeight(closedHeight);
        }
    }

    private boolean drag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            boolean atTop = getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
            if (!open && dy < -touchSlop || open && atTop && dy > touchSlop) {
                change(!open);
                return true;
            }
        }
        return false;
    }

    private void change(boolean toOpen) {
        if (closedHeight < 0) {
            closedHeight = getHeight();
        }
        if (animator != null) {
            animator.cancel();
        }
        open = toOpen;
        animator = ValueAnimator.ofInt(getHeight(), toOpen ? closedHeight * 2 : closedHeight).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPanelHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setPanelHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }
}
