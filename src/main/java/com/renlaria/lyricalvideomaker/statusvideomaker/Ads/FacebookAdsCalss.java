/*
 * Holds the Audience Network ad objects in static fields, so they outlive a single screen. Each
 * load method builds a new ad, starts its load and stores it, replacing whatever an earlier call
 * stored. The getters return the stored object as it stands, which may still be loading or may
 * have failed. loadNativeFB builds its view in code and fills the given layout only when the load
 * succeeds.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;

import java.util.Arrays;

/**
 * Audience Network ads: two interstitials (home screen to creations, and after saving a video), a
 * native ads manager and native ads for the save screen. A requested interstitial is kept for its
 * getter, loaded or not; a failed load is only logged and leaves nothing to show.
 */
public class FacebookAdsCalss {

    private static final String TAG = "FacebookAdsCalss";

    /**
     * The manager from the last call to setmNativeAdsManagerLoad; it asks for up to 5 ads.
     */
    private static NativeAdsManager mNativeAdsManager;
    private static InterstitialAd mFacebookFullscreen;
    private static InterstitialAd mFacebookFullscreen_2;

    public static void setmNativeAdsManagerLoad(Context context) {
        // Each call replaces the earlier manager before loading again.
        mNativeAdsManager = new NativeAdsManager(context, context.getString(R.string.facebook_native_manager), 5);
        mNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                Log.d(TAG, "native ads loaded");
            }

            @Override
            public void onAdError(AdError adError) {
                Log.d(TAG, "native ads failed to load: " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }
        });
        mNativeAdsManager.loadAds();
    }

    public static void facebookloadInterstitial(Context context) {
        mFacebookFullscreen = loadInterstitial(context, context.getString(R.string.facebook_interstitial));
    }

    /** The interstitial last requested by facebookloadInterstitial, or null before any request. */
    public static InterstitialAd getFacebookFullscreenads() {
        return mFacebookFullscreen;
    }

    public static void facebookloadInterstitial_2(Context context) {
        mFacebookFullscreen_2 = loadInterstitial(context, context.getString(R.string.facebook_interstitial_2));
    }

    /** The interstitial last requested by facebookloadInterstitial_2, or null before any request. */
    public static InterstitialAd getFacebookFullscreenads_2() {
        return mFacebookFullscreen_2;
    }

    /**
     * Shared by both interstitials; the listener only logs errors. loadAd returns at once, so the
     * returned ad is usually not yet loaded.
     */
    private static InterstitialAd loadInterstitial(Context context, String placementId) {
        InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "interstitial failed to load: " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
        return interstitialAd;
    }

    /** Requests a native ad and, once loaded, shows it in nativeAdLayout; otherwise it stays empty. */
    public static void loadNativeFB(final Context context, final NativeAdLayout nativeAdLayout) {
        // Final so the listener can read this ad's headline and call to action once it has loaded.
        final NativeAd nativeAd = new NativeAd(context, context.getString(R.string.facebook_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "native ad failed to load: " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad view is built in code: headline on top, then the media, then the button.
                LinearLayout adView = new LinearLayout(context);
                adView.setOrientation(LinearLayout.VERTICAL);
                TextView headline = new TextView(context);
                headline.setText(nativeAd.getAdHeadline());
                MediaView mediaView = new MediaView(context);
                Button callToAction = new Button(context);
                callToAction.setText(nativeAd.getAdCallToAction());
                adView.addView(headline);
                adView.addView(mediaView);
                adView.addView(callToAction);
                // Clearing first means a later load replaces the earlier ad rather than stacking
                // below it.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adView);
                // Registers the view so the media shows in mediaView and the headline and button
                // respond to clicks.
                nativeAd.registerViewForInteraction(adView, mediaView, Arrays.<View>asList(headline, callToAction));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
