// Stand-in for Google Mobile Ads' AdLoader (native ads). Every load answers "no fill" through the
// AdListener's onAdFailedToLoad on the main looper; no native ad is ever handed over.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final AdListener mAdListener;

    private AdLoader(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loadAds(adRequest, 1);
    }

    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {

        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener is dropped, while Google Mobile Ads keeps it to hand over loaded ads.
         */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            mAdListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mAdListener);
        }
    }
}
