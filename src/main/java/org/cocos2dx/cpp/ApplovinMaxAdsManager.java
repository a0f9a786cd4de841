/*
 * Connects the game to the AppLovin MAX SDK for banner, interstitial and rewarded ads, keeping one
 * static instance of each ad object together with shared listener objects. Each SDK call is posted
 * to the UI thread of AppActivity's current activity through runOnUiThread, so a call made from
 * another thread returns before its work has run. For each format the expected order is init with
 * an ad unit id, then load, then show. Readiness checks gate the interstitial and rewarded show
 * calls, while the banner is shown whenever its view exists. The native methods at the end are JNI
 * entry points into native code.
 */
package org.cocos2dx.cpp;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

public class ApplovinMaxAdsManager {

    private static String TAG = "ApplovinMaxAdsManager";
    /**
     * Each listener is created once at class load and reused for every ad object of its format, so
     * replacing an ad through an init method keeps the same callbacks.
     */
    private static ApplovinMaxRewardedAdsListener applovinMaxRewardedAdsListener = new ApplovinMaxRewardedAdsListener();
    private static ApplovinMaxInterstitialAdsListener applovinMaxInterstitialAdsListener = new ApplovinMaxInterstitialAdsListener();
    private static ApplovinMaxBannerAdsListener applovinMaxBannerAdsListener = new ApplovinMaxBannerAdsListener();

    private static MaxInterstitialAd interstitialAd;
    private static MaxAdView bannerAdView;
    private static MaxRewardedAd rewardedAd;
    public static boolean isBannerAdLoaded = false;

    static String getTag() { return TAG;}

    static ApplovinMaxBannerAdsListener getBannerAdsListener() {
        return applovinMaxBannerAdsListener;
    }

    static ApplovinMaxInterstitialAdsListener getInterstitialAdsListener() {
        return applovinMaxInterstitialAdsListener;
    }

    static ApplovinMaxRewardedAdsListener getRewardedAdsListener() {
        return applovinMaxRewardedAdsListener;
    }

    static MaxAdView getBannerAdView() {
        return bannerAdView;
    }

    static MaxInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    static MaxRewardedAd getRewardedAd() {
        return rewardedAd;
    }

    static void setBannerAdView(MaxAdView ad) {
        bannerAdView = ad;
    }

    static void setInterstitialAd(MaxInterstitialAd ad) {
        interstitialAd = ad;
    }

    static void setRewardedAd(MaxRewardedAd ad) {
        rewardedAd = ad;
    }

    /**
     * Builds an SDK configuration from the applovin_max_sdk_key string resource with the "max"
     * mediation provider and starts initialization on the UI thread; the completion callback only
     * logs, so callers learn of completion by polling isApplovinMaxInitialized.
     */
    public static void initApplovinMax() {
        AppActivity.getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(getTag(), "FPG test 1 applovin sdk: " + AppLovinSdk.getInstance(AppActivity.getsActivity()).isInitialized());
                AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(
                    AppActivity.getsActivity().getString(R.string.applovin_max_sdk_key), 
                    AppActivity.getsActivity())
                        .setMediationProvider("max")
                        .build();

                AppLovinSdk.getInstance(AppActivity.getsActivity()).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        Log.v(ApplovinMaxAdsManager.getTag(), "FPG test 2 applovin sdk: " + AppLovinSdk.getInstance(AppActivity.getsActivity()).isInitialized());
                    }
                });
            }
        });
    }

    /**
     * Replaces any earlier banner view with a new, unattached one for this ad unit id, detaching
     * the earlier one first. This must run before loadBannerAd or showBannerAd.
     */
    public static void initBannerAd(final String id) {
        // Removal is posted before the creation below, and both run on the UI thread in posting
        // order, so the old view is detached before its reference is overwritten.
        removeBannerAd();
        AppActivity.getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setBannerAdView(new MaxAdView(id, AppActivity.getsActivity()));
                getBannerAdView().setListener(getBannerAdsListener());
            }
        });
    }

    public static void initInterstitialAd(final String id) {
        AppActivity.getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setInterstitialAd(new MaxInterstitialAd(id, AppActivity.getsActivity()));
                getInterstitialAd().setListener(getInterstitialAdsListener());
            }
        });
    }

    public static void initRewardedAd(final String id) {
        AppActivity.getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the interstitial, which is constructed directly, the rewarded ad comes
                // from the SDK's getInstance for this ad unit id.
                setRewardedAd(MaxRewardedAd.getInstance(id, AppActivity.getsActivity()));
                getRewardedAd().setListener(getRewardedAdsListener());
            }
        });
    }

    public static boolean isApplovinMaxInitialized(){
        return AppLovinSdk.getInstance(AppActivity.getsActivity()).isInitialized();
    }

    /**
     * Reports only that a banner view exists, not that an ad has loaded into it; showBannerAd
     * relies on this check alone.
     */
    public static boolean isBannerAdsAvailable(){
        return getBannerAdView() != null;
    }

    /**
     * The null check comes first, so calling this before initInterstitialAd's posted work has run
     * returns false instead of throwing.
     */
    public static boolean isInterstitialAdLoaded(){
        return getInterstitialAd() != null && getInterstitialAd().isReady();
    }

    public static boolean isRewardedAdLoaded(){
        return getRewardedAd() != null && getRewardedAd().isReady();
    }

    /**
     * Requires initBannerAd to have run first, because the posted task dereferences the banner
     * view without a null check; loadInterstitialAd and loadRewardedAd need their init methods in
     * the same way.
     */
    public static void loadBannerAd() {

        AppActivity.getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBannerAdView().loadAd();
            }
        });
    }

    public static void loadInterstitialAd() {
        AppActivity.getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInterstitialAd().loadAd();
            }
        });
    }

    public static void loadRewardedAd() {

        AppActivity.getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRewardedAd().loadAd();
            }
        });
    }

    public static void removeBannerAd() {

        AppActivity.getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The parent check makes this do nothing for a view that was never shown or was
                // already removed, so repeated calls and the call from initBannerAd have no
                // effect; auto refresh is stopped before the view is detached.
                if(getBannerAdView()!=null && getBannerAdView().getParent()!=null) {
                    getBannerAdView().stopAutoRefresh();
                    getBannerAdView().setVisibility(View.GONE);
                    ((ViewGroup) getBannerAdView().getParent()).removeView(getBannerAdView());
                }
            }
        });
    }

    /**
     * Adds the banner to the activity's content FrameLayout at full width and banner_height tall;
     * the view must not already be attached, since ViewGroup.addView rejects a child that has a
     * parent, so call removeBannerAd before showing it again.
     */
    public static void showBannerAd(final int position) {
        AppActivity.getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isBannerAdsAvailable()) {
                    FrameLayout rootView = AppActivity.getsActivity().findViewById(android.R.id.content);
                    // getDimension already converts the dp value to pixels.
                    int heightPx = (int) AppActivity.getsActivity().getResources().getDimension(R.dimen.banner_height);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
                    // Top is the default: position 0 keeps it, 1 switches to bottom, and any other
                    // value also stays at top.
                    params.gravity = Gravity.TOP | Gravity.CENTER;
                    if (position == 0) {
                        params.gravity = Gravity.TOP | Gravity.CENTER;
                    } else if (position == 1) {
                        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    }

                    getBannerAdView().setLayoutParams(params);
                    rootView.addView(getBannerAdView());
                    getBannerAdView().setVisibility(View.VISIBLE);
                    // Auto refresh is restarted here because removeBannerAd stops it.
                    getBannerAdView().startAutoRefresh();
                }
            }
        });
    }

    public static void showInterstitialAd() {

        AppActivity.getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked inside the posted task, so it is read at show time; if the
                // ad is not ready, nothing is shown and no load is started.
                if(isInterstitialAdLoaded()) {
                    getInterstitialAd().showAd();
                }
            }
        });
    }

    public static void showRewardedAd() {

        AppActivity.getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isRewardedAdLoaded()) {
                    getRewardedAd().showAd();
                }
            }
        });
    }



    /**
     * These are implemented in native code reached through JNI, and they take results as plain
     * numbers and strings.
     */
    public static native void onRewardedVideoCompleted(double feedback, String status);
    
    public static native void onRewardedVideoClosed(String status);

    public static native void onRewardedError(String eventName, String errorMessage);

    public static native void onRewardedAdLoaded(String adUnitId);

}
