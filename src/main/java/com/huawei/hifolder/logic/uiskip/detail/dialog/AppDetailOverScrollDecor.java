/*
 * Wraps a ViewPager2, its first child, so that dragging past the pager's edge pulls the whole
 * pager sideways with resistance and lets it spring back on release. onInterceptTouchEvent checks
 * on each move whether the drag points past the current edge; if so, ViewDragHelper takes the
 * gesture, and onTouchEvent, DragCallback and computeScroll move and settle the child. The current
 * page is tracked through a page-change callback and limits capture to page 0.
 */
package com.huawei.hifolder.logic.uiskip.detail.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hifolder.AppLogger;

public class AppDetailOverScrollDecor extends RelativeLayout {
    private ViewPager2 viewPager;
    private int downX;
    /**
     * Updated by onPageSelected; DragCallback captures the child only while this is 0.
     */
    private int currentPage = 0;
    private ViewDragHelper dragHelper;

    public AppDetailOverScrollDecor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDetailOverScrollDecor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0F, new AppDetailOverScrollDecor.DragCallback());
    }

    /**
     * In a right-to-left layout, start and end swap: the start is the last item. isAtEnd
     * mirrors this. Both need the pager's adapter to be set.
     */
    private boolean isAtStart() {
        if (getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
            return viewPager.getCurrentItem() == 0;
        }
        return viewPager.getCurrentItem() == viewPager.getAdapter().getItemCount() - 1;
    }

    /**
     * A positive dx (a drag toward the right) checks isAtStart. A dx of zero or less checks isAtEnd.
     */
    private boolean shouldInterceptDrag(int dx) {
        if (dx > 0) {
            return isAtStart();
        }
        return isAtEnd();
    }

    private boolean isAtEnd() {
        if (getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
            return viewPager.getCurrentItem() == viewPager.getAdapter().getItemCount() - 1;
        }
        return viewPager.getCurrentItem() == 0;
    }

    /**
     * ViewDragHelper exceptions are logged by class name and treated as not intercepting.
     */
    private boolean safeShouldIntercept(MotionEvent event) {
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (Exception e) {
            AppLogger.w("OverScrollDecor", e.getClass().getSimpleName());
            return false;
        }
    }

    @Override
    public void computeScroll() {
        // Keeps requesting frames while the release settle animation runs.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pager must be the first child; otherwise viewPager stays null and moves go to the
        // default branch.
        if (this.getChildCount() > 0) {
            View childView = this.getChildAt(0);
            if (childView instanceof ViewPager2) {
                viewPager = (ViewPager2) childView;
                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        AppDetailOverScrollDecor.this.currentPage = position;
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                // Raw screen x is stored so later moves measure the whole drag since the down
                // event; 0 and 2 are MotionEvent.ACTION_DOWN and ACTION_MOVE.
                downX = (int) event.getRawX();
                return safeShouldIntercept(event);
            case 2:
                // Example: down at 300 and a move at 340 give 40, a rightward drag, so isAtStart
                // decides.
                int currentX = (int) (event.getRawX() - downX);
                if (viewPager != null) {
                    return shouldInterceptDrag(currentX) ? safeShouldIntercept(event)
                            : super.onInterceptTouchEvent(event);
                }
            // A move with no pager falls through to here.
            default:
                return safeShouldIntercept(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            AppLogger.w("OverScrollDecor", e.getClass().getSimpleName());
        }
        // Always consumes the event so the helper keeps receiving the rest of the gesture.
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        private DragCallback() {
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // 2 is ViewDragHelper.STATE_SETTLING: no new capture while the child is springing
            // back.
            if (dragHelper.getViewDragState() == 2) {
                return false;
            } else {
                return currentPage == 0;
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return Math.abs(child.getWidth());
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Halves the finger movement: a dx of 40 moves the child 20 pixels from its current
            // left.
            return child.getLeft() + dx / 2;
        }

        @Override
        public void onViewReleased(View releasedChild, float xVel, float yVel) {
            // Settles back to the child's margins, its resting place in this layout, and starts
            // the redraw loop that computeScroll continues.
            MarginLayoutParams lp = (MarginLayoutParams) releasedChild.getLayoutParams();
            dragHelper.settleCapturedViewAt(lp.leftMargin, lp.topMargin);
            ViewCompat.postInvalidateOnAnimation(AppDetailOverScrollDecor.this);
        }
    }
}
