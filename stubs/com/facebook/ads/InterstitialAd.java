// Stand-in for Audience Network's InterstitialAd. There is no ad service here: every load ends in
// the listener's onError ("No Fill") on the main looper, so isAdLoaded() stays false and show()
// shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener mAdListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Always reports No Fill, unlike Audience Network, which requests an ad.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
