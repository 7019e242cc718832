package com.renlaria.lyricalvideomaker.statusvideomaker.Animations;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages stay in place and cross-fade: the leaving page fades out while the next one fades in.
 */
public class FadeOutTransformation implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Cancels the pager's own slide so both pages overlap in place; alpha is 1 at position 0,
        // 0.5 halfway and 0 from one page out.
        page.setTranslationX(-position * page.getWidth());
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
