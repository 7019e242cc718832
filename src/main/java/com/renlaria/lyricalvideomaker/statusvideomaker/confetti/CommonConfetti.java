/*
 * Builds one confetti rain over a container and starts it on demand. The constructor reads the
 * shared confetti.Utils switches: with rainStickers it rains one scaled copy of starBitmap,
 * otherwise small bitmaps made from the given colours, chosen at random. Sizes and speeds are dp
 * values multiplied by the screen density. The manager is created and tuned here but emits nothing
 * until infinite() sets its rate and animates.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.confetti;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;

import java.util.List;
import java.util.Random;

import static com.renlaria.lyricalvideomaker.statusvideomaker.confetti.Utils.rainStickers;
import static com.renlaria.lyricalvideomaker.statusvideomaker.confetti.Utils.starBitmap;

/**
 * Confetti raining down from just above a container, built on the Confetti library.
 */
public class CommonConfetti {

    private final ConfettiManager confettiManager;

    private CommonConfetti(final ViewGroup container, int[] colors) {
        float density = container.getResources().getDisplayMetrics().density;
        // At density 3, confetti pieces are 18 px and stickers 96 px.
        int confettiSize = (int) (6 * density);
        int stickerSize = (int) (32 * density);
        // The source sits one piece's size above the top edge, so pieces start out of view.
        final int size = rainStickers ? stickerSize : confettiSize;

        // The line above the container's top edge; its width is read at each emission, so it
        // follows the container once it is laid out.
        ConfettiSource confettiSource = new ConfettiSource(0, -size) {
            @Override
            protected float getInitialX(float percent) {
                return percent * container.getWidth();
            }
        };

        ConfettoGenerator confettoGenerator;
        if (rainStickers) {
            // Scaled once here, so every confetto shares one bitmap; starBitmap must be set before
            // this runs when rainStickers is true.
            final Bitmap sticker = Bitmap.createScaledBitmap(starBitmap, stickerSize, stickerSize, true);
            confettoGenerator = new ConfettoGenerator() {
                @Override
                public Confetto generateConfetto(Random random) {
                    return new BitmapConfetto(sticker);
                }
            };
        } else {
            // Each emitted piece takes one of these bitmaps at random.
            final List<Bitmap> bitmaps = com.github.jinatonic.confetti.Utils.generateConfettiBitmaps(colors, confettiSize);
            confettoGenerator = new ConfettoGenerator() {
                @Override
                public Confetto generateConfetto(Random random) {
                    return new BitmapConfetto(bitmaps.get(random.nextInt(bitmaps.size())));
                }
            };
        }

        // At density 3 these are 150 and 300: horizontal drift is 0 give or take 150, and the fall
        // speed is 300 give or take 150.
        float velocitySlow = 50 * density;
        float velocityNormal = 100 * density;
        confettiManager = new ConfettiManager(container.getContext(), confettoGenerator, confettiSource, container);
        confettiManager.setVelocityX(0, velocitySlow)
                .setVelocityY(velocityNormal, velocitySlow)
                .setInitialRotation(180, 180)
                .setRotationalAcceleration(360, 180)
                .setTargetRotationalVelocity(360);
    }

    public static CommonConfetti rainingConfetti(ViewGroup container, int[] colors) {
        return new CommonConfetti(container, colors);
    }

    /**
     * Starts the rain with no end; it stops when the returned manager is terminated.
     */
    public ConfettiManager infinite() {
        // Emission never ends by itself; stickers come 5 per second and confetti 50 per second.
        confettiManager.setEmissionDuration(ConfettiManager.INFINITE_DURATION)
                .setEmissionRate(rainStickers ? 5 : 50)
                .animate();
        return confettiManager;
    }
}
