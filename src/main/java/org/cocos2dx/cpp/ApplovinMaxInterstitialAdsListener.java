/*
 * Logs each interstitial callback from the ad SDK under the manager's tag and changes no state,
 * unlike the banner and rewarded listeners. ApplovinMaxAdsManagerTest picks these lines out by
 * their leading word "interstitial" and expects loaded, displayed, hidden in that order, so their
 * wording is part of what it checks.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class ApplovinMaxInterstitialAdsListener implements MaxAdListener {

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.v(ApplovinMaxAdsManager.getTag(), "interstitial loaded: " + ad.getAdUnitId());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.v(ApplovinMaxAdsManager.getTag(), "interstitial load failed: " + adUnitId + " " + error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.v(ApplovinMaxAdsManager.getTag(), "interstitial displayed: " + ad.getAdUnitId());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.v(ApplovinMaxAdsManager.getTag(), "interstitial display failed: " + error.getMessage());
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.v(ApplovinMaxAdsManager.getTag(), "interstitial hidden: " + ad.getAdUnitId());
    }
}
