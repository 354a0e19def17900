/*
 * Keeps the activity's content view sized to the visible window while the soft keyboard opens and
 * closes. assistActivity builds an instance whose only reference is its global-layout listener. On
 * each layout pass the listener compares the visible frame height with the last one seen and, if
 * it changed, resets the content child's height and requests a new layout. It must run after
 * setContentView; otherwise getChildAt(0) is null.
 */
package com.dorlavex.cloudtourism.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
 
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
 
    public static void assistActivity (Activity activity,int hight) {
        new AndroidBug5497Workaround(activity,hight);
    }
 
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
 
    private AndroidBug5497Workaround(Activity activity, final int hight) {
    	
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);

        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent(hight);
            }
        });
       
        // The content root is a FrameLayout, so its child's params can be cast to
        // FrameLayout.LayoutParams.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }
 
    private void possiblyResizeChildOfContent(int hight ) {
        int usableHeightNow = computeUsableHeight(hight);
        // usableHeightPrevious starts at 0, so the first layout pass always sets a height.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight() - hight;
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: root 2000, hight 100 gives 1900; a visible height of 1000 leaves a gap of
            // 900, more than 475, so the height becomes 1000.
            if (heightDifference > (usableHeightSansKeyboard/4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
 
    private int computeUsableHeight(int h) {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Visible frame height, e.g. top 50 and bottom 1050 give 1000.
        return ( r.bottom - r.top);
    }
 
}
