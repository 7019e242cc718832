// Stand-in for com.eftimoff.viewpagertransformers.ZoomOutTranformer (served only for the
// support-library ViewPager): pages shrink towards 85% and fade as they move away from the centre.
package com.eftimoff.viewpagertransformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutTranformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1f || position > 1f) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1f - Math.abs(position));
        float verticalMargin = page.getHeight() * (1f - scale) / 2f;
        float horizontalMargin = page.getWidth() * (1f - scale) / 2f;
        page.setTranslationX(position < 0f ? horizontalMargin - verticalMargin / 2f : -horizontalMargin + verticalMargin / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1f - MIN_SCALE) * (1f - MIN_ALPHA));
    }
}
