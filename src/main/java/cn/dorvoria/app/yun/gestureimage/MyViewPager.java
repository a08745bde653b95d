/*
 * ViewPager that decides for each touch whether paging or the current picture gets it, using the
 * GestureImageView array its owner supplies.
 */
package cn.dorvoria.app.yun.gestureimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of GestureImageViews: a pinch, or a touch while the shown picture is zoomed in, is
 * left to the picture. The pager's "pointerIndex out of range" on multi-touch is swallowed.
 */
public class MyViewPager extends ViewPager {
    private GestureImageView[] gestureImages;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One image per page, in page order. */
    public void setGestureImages(GestureImageView[] gestureImages) {
        // Must be set before the first touch, with an entry for every page, because
        // onInterceptTouchEvent indexes it by the current page.
        this.gestureImages = gestureImages;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1 || gestureImages[getCurrentItem()].isZoomed()) {
            // Not intercepting leaves the touch with the child picture, for zooming or panning.
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
