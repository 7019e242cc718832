/*
 * Holds the Google Mobile Ads objects in static fields that outlive a single screen. The native
 * loaders store each ad in its own field once it arrives, and the interstitial is kept until the
 * next preload replaces it. The banner and native show methods clear their container first, then
 * add a fresh view. populateUnifiedNativeAdView fills the asset views that showGoogleNativeAds
 * registers, so registration has to come first.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;

/**
 * Google Mobile Ads for the screens: native ads, the full-screen interstitial and banners. What
 * loads is kept for the getters; a failed load is only logged and leaves nothing to show.
 */
public class GoogleAdsClass {

    private static final String TAG = "GoogleAdsClass";

    /** Set once the theme grid's native ad has loaded; getGoogleNativeAds then returns it. */
    public static boolean sNativeAdsLoded = false;

    private static UnifiedNativeAd sRecycleviewNativeAd;
    private static UnifiedNativeAd sNativeAd;
    private static InterstitialAd mInterstitialAd;

    /**
     * One shared listener for every loader, ad and banner; it only logs failures.
     */
    private static final AdListener logListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(TAG, "ad failed to load: " + errorCode);
        }
    };

    /** The native ad that showGoogleNativeAds shows. */
    public static void loadNativeAdGoogle(Context context) {
        // The field is set only when an ad arrives, so until then the ad from an earlier call, if
        // any, stays in place.
        new AdLoader.Builder(context, context.getString(R.string.google_native))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        sNativeAd = unifiedNativeAd;
                    }
                })
                .withAdListener(logListener)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** The native ad mixed into VideoEditActivity's theme grid. */
    public static void load_Recycleview_NativeAds(Context context) {
        new AdLoader.Builder(context, context.getString(R.string.google_native_recycleview))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The flag is set together with the ad and is not cleared anywhere in this
                        // class.
                        sRecycleviewNativeAd = unifiedNativeAd;
                        sNativeAdsLoded = true;
                    }
                })
                .withAdListener(logListener)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public static UnifiedNativeAd getGoogleNativeAds() {
        return sRecycleviewNativeAd;
    }

    /** Requests a new interstitial unless one is already loaded and waiting to be shown. */
    public static void preloadFullScreenAds(Context context) {
        // Only a loaded, unshown ad is kept; when it is null, still loading or failed, a new
        // interstitial replaces it.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            return;
        }
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.google_interstitial));
        mInterstitialAd.setAdListener(logListener);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** The last requested interstitial (callers check isLoaded), or null before any request. */
    public static InterstitialAd getpreloadFullAds() {
        return mInterstitialAd;
    }

    public static void bannerAdLoadGoogle(Context context, LinearLayout container) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.google_banner));
        adView.setAdListener(logListener);
        // Cleared first so repeated calls keep one banner in the container.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** An anchored adaptive banner as wide as the container (or the screen, before layout). */
    public static void loadAdeptiveBanner(Activity activity, FrameLayout container) {
        float density = activity.getResources().getDisplayMetrics().density;
        float widthPixels = container.getWidth();
        // getWidth is 0 before layout, so the screen width is used then; for example 1080 px at
        // density 2.75 gives (int) 392.7 = 392 dp.
        if (widthPixels == 0) {
            widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPixels / density)));
        adView.setAdUnitId(activity.getString(R.string.google_banner));
        adView.setAdListener(logListener);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the native ad from loadNativeAdGoogle in the container, with its media view when
     * showMedia is true; the container stays empty when none has loaded.
     */
    public static void showGoogleNativeAds(Activity activity, LinearLayout container, boolean showMedia) {
        // Cleared first, so with no ad the container ends up empty, and a repeat call does not add
        // a second ad.
        container.removeAllViews();
        if (sNativeAd == null) {
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.google_nativeads1, container, false);
        UnifiedNativeAdView adView = view.findViewById(R.id.unifiednativeadview);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // When showMedia is false the media view is hidden and not registered, so the ad shows no
        // media.
        if (showMedia) {
            adView.setMediaView(mediaView);
        } else {
            mediaView.setVisibility(View.GONE);
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // Runs after the setters because it reads the asset views back through adView's getters.
        populateUnifiedNativeAdView(sNativeAd, adView);
        container.addView(view);
    }

    /** Fills the asset views registered on adView from the ad; an asset the ad lacks is hidden. */
    public static void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        setText(adView.getHeadlineView(), nativeAd.getHeadline());
        setText(adView.getBodyView(), nativeAd.getBody());
        setText(adView.getCallToActionView(), nativeAd.getCallToAction());
        setText(adView.getPriceView(), nativeAd.getPrice());
        setText(adView.getStoreView(), nativeAd.getStore());
        setText(adView.getAdvertiserView(), nativeAd.getAdvertiser());

        // Icon and star rating may be missing from an ad, so each is hidden when absent and shown
        // otherwise.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Called after all assets are filled, which ties the ad to this view for clicks and
        // impressions.
        adView.setNativeAd(nativeAd);
    }

    private static void setText(View view, String text) {
        // A missing asset hides its view; each view passed with text must be a TextView for the
        // cast.
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
