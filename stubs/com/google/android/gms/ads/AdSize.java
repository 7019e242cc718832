// Stand-in for Google Mobile Ads' AdSize: a banner's size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** An anchored adaptive banner: the given width, with a height of about 15% of it, 50 to 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(width * 0.15f))));
    }
}
