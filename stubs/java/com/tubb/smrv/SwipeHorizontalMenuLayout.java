// Replacement for com.tubb.smrv's SwipeHorizontalMenuLayout: a FrameLayout row whose @id/smMenuViewRight child shows on a left swipe and hides on a right swipe.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeHorizontalMenuLayout extends FrameLayout {

    private final int touchSlop;
    private View menuView;
    private float downX;
    private boolean open;

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menuView = findViewById(getResources().getIdentifier("smMenuViewRight", "id", getContext().getPackageName()));
        menuView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getX() < downX) {
                smoothOpenMenu();
            } else if (open) {
                smoothCloseMenu();
            }
            return true;
        }
        return false;
    }

    public void smoothOpenMenu() {
        if (menuView.getVisibility() != VISIBLE) {
            menuView.setVisibility(VISIBLE);
            menuView.setTranslationX(getWidth());
        }
        open = true;
        menuView.animate().translationX(0).setInterpolator(list() == null ? null : list().openInterpolator);
    }

    public void smoothCloseMenu() {
        open = false;
        menuView.animate().translationX(getWidth()).setInterpolator(list() == null ? null : list().closeInterpolator)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (!open) {
                            menuView.setVisibility(GONE);
                        }
                    }
                });
    }

    private SwipeMenuRecyclerView list() {
        return getParent() instanceof SwipeMenuRecyclerView ? (SwipeMenuRecyclerView) getParent() : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        open = false;
        menuView.animate().cancel();
        menuView.setTranslationX(0);
        menuView.setVisibility(GONE);
    }
}
