/*
 * Logs each rewarded-ad callback under the manager's tag, then forwards it to a static hook on
 * ApplovinMaxAdsManager for the native game; the tests replace those hooks with
 * ShadowApplovinMaxAdsManager. A failed load or display reaches onRewardedError with the
 * callback's name as the event name, while displayed only logs. With the SDK under stubs the
 * reward comes between displayed and hidden, so a show sends completed, then closed.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * Tells the native game of the rewarded ad's load, reward, close and errors.
 */
public class ApplovinMaxRewardedAdsListener implements MaxRewardedAdListener {

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.v(ApplovinMaxAdsManager.getTag(), "rewarded loaded: " + ad.getAdUnitId());
        ApplovinMaxAdsManager.onRewardedAdLoaded(ad.getAdUnitId());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.v(ApplovinMaxAdsManager.getTag(), "rewarded load failed: " + adUnitId + " " + error.getMessage());
        // The ad unit id is only logged; the game gets just the event name and message, such as
        // "onAdLoadFailed" and "no ad unit id".
        ApplovinMaxAdsManager.onRewardedError("onAdLoadFailed", error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.v(ApplovinMaxAdsManager.getTag(), "rewarded displayed: " + ad.getAdUnitId());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.v(ApplovinMaxAdsManager.getTag(), "rewarded display failed: " + error.getMessage());
        ApplovinMaxAdsManager.onRewardedError("onAdDisplayFailed", error.getMessage());
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        Log.v(ApplovinMaxAdsManager.getTag(), "rewarded: " + reward.getAmount());
        // The int amount is widened to the hook's double, so a reward of 1 reaches the game as
        // 1.0.
        ApplovinMaxAdsManager.onRewardedVideoCompleted(reward.getAmount(), "completed");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.v(ApplovinMaxAdsManager.getTag(), "rewarded hidden: " + ad.getAdUnitId());
        // Closed is sent whenever the ad hides, whether or not a reward came first.
        ApplovinMaxAdsManager.onRewardedVideoClosed("closed");
    }
}
