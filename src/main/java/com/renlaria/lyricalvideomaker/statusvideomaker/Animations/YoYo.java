/*
 * Builds and starts a one-shot property animation on a view: with() picks a technique, duration()
 * may replace the default length, and playOn() lets the technique fill a fresh AnimatorSet before
 * starting it.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Animations;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Plays a technique on a view: YoYo.with(Techniques.FadeIn).duration(2500).playOn(view).
 */
public class YoYo {

    private final Techniques techniques;
    /**
     * Milliseconds; stays 1000 unless duration() is called before playOn().
     */
    private long duration = 1000;

    private YoYo(Techniques techniques) {
        this.techniques = techniques;
    }

    public static YoYo with(Techniques techniques) {
        return new YoYo(techniques);
    }

    public YoYo duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void playOn(View target) {
        AnimatorSet animatorSet = new AnimatorSet();
        techniques.prepare(animatorSet, target);
        // Set after prepare so the length applies to every child animator the technique added.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
