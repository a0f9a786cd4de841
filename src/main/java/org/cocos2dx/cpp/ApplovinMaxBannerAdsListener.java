/*
 * Receives the banner view's callbacks from the ad SDK and logs each under the manager's tag. Only
 * a load's outcome changes state, through the shared static flag on ApplovinMaxAdsManager;
 * display, display-failure and hidden callbacks only log, so the flag still reads true after a
 * banner is hidden.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/**
 * Keeps ApplovinMaxAdsManager.isBannerAdLoaded in step with the banner's last load.
 */
public class ApplovinMaxBannerAdsListener implements MaxAdViewAdListener {

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.v(ApplovinMaxAdsManager.getTag(), "banner loaded: " + ad.getAdUnitId());
        ApplovinMaxAdsManager.isBannerAdLoaded = true;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.v(ApplovinMaxAdsManager.getTag(), "banner load failed: " + adUnitId + " " + error.getMessage());
        // The flag may still be true from an earlier load, so a failure must clear it;
        // ApplovinMaxAdsManagerTest sets it true first and checks this.
        ApplovinMaxAdsManager.isBannerAdLoaded = false;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.v(ApplovinMaxAdsManager.getTag(), "banner displayed: " + ad.getAdUnitId());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.v(ApplovinMaxAdsManager.getTag(), "banner display failed: " + error.getMessage());
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.v(ApplovinMaxAdsManager.getTag(), "banner hidden: " + ad.getAdUnitId());
    }
}
