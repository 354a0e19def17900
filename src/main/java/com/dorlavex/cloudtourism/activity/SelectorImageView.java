/*
 * An ImageView that keeps a checked flag and adds state_checked to its drawable state while the
 * flag is set. A state-list image can then show the two states.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * A tick box drawn as an image: toggle sets the checked state, which the image's state list shows.
 */
public class SelectorImageView extends ImageView implements Checkable {
    /**
     * The single state merged in while checked.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public SelectorImageView(Context context) {
        super(context);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same as setChecked; unlike toggle() with no argument, it sets the given value instead of
     * flipping it.
     */
    public void toggle(boolean checked) {
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Rebuilds the drawable state through onCreateDrawableState, so the shown image follows
        // the new value.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
