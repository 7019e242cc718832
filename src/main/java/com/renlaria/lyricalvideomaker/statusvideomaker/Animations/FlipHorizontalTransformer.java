package com.renlaria.lyricalvideomaker.statusvideomaker.Animations;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages stay in place and turn about their vertical axis like a card; only the half facing the
 * viewer is shown.
 */
public class FlipHorizontalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float rotation = 180f * position;
        page.setTranslationX(-position * page.getWidth());
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(rotation);
        // Past 90 degrees the page shows its back, so it is hidden. For example, position 0.6
        // gives 108 degrees and alpha 0.
        page.setAlpha(Math.abs(rotation) > 90f ? 0f : 1f);
    }
}
