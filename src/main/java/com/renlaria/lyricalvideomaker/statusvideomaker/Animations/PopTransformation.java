package com.renlaria.lyricalvideomaker.statusvideomaker.Animations;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages stay in place; the leaving page shrinks away and the next one pops up, scaling in from
 * half size.
 */
public class PopTransformation implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        float distance = Math.abs(position);
        // Only one page shows at a time: the leaving page until halfway, then the next one. Scale
        // never drops below 0.5 while visible.
        if (distance < 0.5f) {
            page.setVisibility(View.VISIBLE);
            page.setScaleX(1f - distance);
            page.setScaleY(1f - distance);
        } else {
            page.setVisibility(View.INVISIBLE);
        }
    }
}
