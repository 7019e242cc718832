// Stand-in for com.eftimoff.viewpagertransformers.StackTransformer (served only for the
// support-library ViewPager): pages lie stacked, the page on the right waits in place under the
// current one, which slides off to uncover it.
package com.eftimoff.viewpagertransformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(position < -1f || position > 1f ? 0f : 1f);
        page.setTranslationX(position > 0f ? page.getWidth() * -position : 0f);
    }
}
