/*
 * A ViewPager subclass whose two touch handlers both return false, so a drag is never taken from
 * the children and never scrolls the pager.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores touches, so its pages change only through setCurrentItem.
 */
public class NonSwipeablePager extends ViewPager {

    public NonSwipeablePager(Context context) {
        super(context);
    }

    /**
     * Used when the pager is inflated from a layout XML.
     */
    public NonSwipeablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
