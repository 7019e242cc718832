package com.renlaria.lyricalvideomaker.statusvideomaker.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that only the slideshow moves (setCurrentItem); a swipe does not turn the page.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the page's children, such as buttons.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false drops drags and flings, so only setCurrentItem changes the page.
        return false;
    }
}
