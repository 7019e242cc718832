// Stand-in for com.eftimoff.viewpagertransformers.DepthPageTransformer (served only for the
// support-library ViewPager): the current page slides off to the left while the page on its right
// waits beneath it and rises out of the depth, fading in and growing from 75%.
package com.eftimoff.viewpagertransformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0f || position > 1f) {
            page.setAlpha(position < -1f || position > 1f ? 0f : 1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setAlpha(1f - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
