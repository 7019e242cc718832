package com.renlaria.lyricalvideomaker.statusvideomaker.confetti;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.Confetto;

import java.util.Random;

/**
 * The library's confetti manager, bounded by the container's size at each emission, so a rain
 * started before the container is laid out (SaveActivity starts it in onCreate) still shows.
 */
public class ConfettiManager extends com.github.jinatonic.confetti.ConfettiManager {

    private final ViewGroup parentView;

    public ConfettiManager(Context context, ConfettoGenerator confettoGenerator, ConfettiSource confettiSource, ViewGroup parentView) {
        super(context, confettoGenerator, confettiSource, parentView);
        this.parentView = parentView;
    }

    @Override
    protected void configureConfetto(Confetto confetto, ConfettiSource confettiSource, Random random, long initialDelay) {
        // Set before super configures the piece, so it uses the container's current size. Set once
        // at construction, a container not yet laid out would give 0 x 0.
        setBound(new Rect(0, 0, parentView.getWidth(), parentView.getHeight()));
        super.configureConfetto(confetto, confettiSource, random, initialDelay);
    }
}
