package com.renlaria.lyricalvideomaker.statusvideomaker.Animations;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * View property animations played through YoYo.
 */
public enum Techniques {

    // Fades the view in from fully transparent.
    FadeIn {
        @Override
        void prepare(AnimatorSet animatorSet, View target) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
        }
    },

    // Stretches the view wide and flat, then springs it back to its own size.
    RubberBand {
        @Override
        void prepare(AnimatorSet animatorSet, View target) {
            // Each axis's five keyframes are spread evenly over the set's duration. Both end at 1,
            // so the view is left at its own size.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.25f, 0.75f, 1.15f, 1f),
                    ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.75f, 1.25f, 0.85f, 1f));
        }
    };

    /**
     * Adds this technique's animators to the set without starting it. YoYo sets the duration and
     * starts the set, so animators here need no duration of their own.
     */
    abstract void prepare(AnimatorSet animatorSet, View target);
}
