package com.renlaria.lyricalvideomaker.statusvideomaker.confetti;

import android.graphics.Bitmap;

/**
 * Shared confetti settings, set by the screens before they start the rain.
 */
public class Utils {

    /**
     * The sticker rained when rainStickers is true: the heart for themes 6 and 9, the
     * emoji for theme 11.
     */
    public static Bitmap starBitmap;

    /**
     * True rains starBitmap stickers (SaveActivity); false rains confetti in the given colours
     * (VideoEditActivity).
     */
    public static boolean rainStickers = false;
}
