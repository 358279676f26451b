// Replacement for com.tubb.smrv's SwipeMenuRecyclerView: a RecyclerView whose SwipeHorizontalMenuLayout rows open with its interpolators.
package com.tubb.smrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * RecyclerView that only stores the given open and close interpolators.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    Interpolator openInterpolator;
    Interpolator closeInterpolator;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        openInterpolator = interpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        closeInterpolator = interpolator;
    }
}
