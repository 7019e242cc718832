// Stand-in for Audience Network's NativeAdsManager, which loads several native ads at once. Every
// load ends in the listener's onAdError ("No Fill") on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {

    private Listener mListener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Always No Fill, unlike Audience Network, which requests the ads.
     */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdError(AdError.NO_FILL);
                }
            }
        });
    }

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
