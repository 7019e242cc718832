// Stand-in for Google Mobile Ads' MobileAds: hands out the rewarded video ad, whose every load
// answers "no fill" through onRewardedVideoAdFailedToLoad on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Each call returns a new rewarded video ad that never loads, whereas the library hands out one
 * shared instance.
 */
public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {
            private RewardedVideoAdListener mListener;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                mListener = listener;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest adRequest) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                        }
                    }
                });
            }

            @Override
            public boolean isLoaded() {
                return false;
            }

            @Override
            public void show() {
            }
        };
    }
}
