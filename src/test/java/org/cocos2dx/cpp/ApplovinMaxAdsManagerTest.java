/*
 * Drives ApplovinMaxAdsManager's banner, interstitial and rewarded flows against the AppLovin
 * classes under stubs, whose callbacks run at once on the calling thread, so each assertion can
 * follow its call directly. Every test starts the app first and resets the manager's static ads
 * and banner flag. Results are read from ShadowLog: the manager's tag for listener lines and
 * ShadowApplovinMaxAdsManager.TAG for what the native game was told.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplovinMaxAdsManagerTest {

    private AppActivity activity;

    @Before
    public void setUp() {
        activity = AppStartTest.startApp();
        // The manager's static state outlives a test.
        ApplovinMaxAdsManager.setBannerAdView(null);
        ApplovinMaxAdsManager.setInterstitialAd(null);
        ApplovinMaxAdsManager.setRewardedAd(null);
        ApplovinMaxAdsManager.isBannerAdLoaded = false;
    }

    @Test
    public void initApplovinMaxStartsTheSdkWithTheKeyFromResources() {
        ApplovinMaxAdsManager.initApplovinMax();

        assertTrue(ApplovinMaxAdsManager.isApplovinMaxInitialized());
        assertEquals("initialized with SDK key YOUR_APPLOVIN_MAX_SDK_KEY",
                AppStartTest.messages("AppLovinSdk").get(0));
    }

    /**
     * Fixing the density makes the pixel height asserted below a known value.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerLoadsShowsAtBottomOrTopAndIsRemoved() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        ApplovinMaxAdsManager.showBannerAd(1);
        // Showing before initBannerAd must add nothing and must not throw.
        assertEquals(0, content.getChildCount());

        ApplovinMaxAdsManager.initBannerAd("banner");
        ApplovinMaxAdsManager.loadBannerAd();
        // The listener is called during loadBannerAd, so the flag is already set when it returns.
        assertTrue(ApplovinMaxAdsManager.isBannerAdLoaded);
        assertTrue(ApplovinMaxAdsManager.isBannerAdsAvailable());

        ApplovinMaxAdsManager.showBannerAd(1);
        MaxAdView banner = ApplovinMaxAdsManager.getBannerAdView();
        assertSame(content, banner.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Position 1 puts the banner at the bottom and 0 at the top, as the gravities asserted
        // here and below show.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // banner_height is 50dp: 100 pixels at xhdpi.
        assertEquals(100, params.height);

        ApplovinMaxAdsManager.removeBannerAd();
        assertNull(banner.getParent());

        // removeBannerAd only detaches the view; the manager keeps it, so this show re-adds the
        // same banner, now at the top, without another load.
        ApplovinMaxAdsManager.showBannerAd(0);
        assertSame(content, banner.getParent());
        assertEquals(Gravity.TOP | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }

    @Test
    public void bannerLoadFailureClearsLoaded() {
        ApplovinMaxAdsManager.isBannerAdLoaded = true;
        // An empty ad unit id makes the load fail, taking the listener's failure path.
        ApplovinMaxAdsManager.initBannerAd("");
        ApplovinMaxAdsManager.loadBannerAd();

        assertFalse(ApplovinMaxAdsManager.isBannerAdLoaded);
    }

    @Test
    public void interstitialLoadsShowsAndIsUsedUp() {
        ApplovinMaxAdsManager.showInterstitialAd();
        ApplovinMaxAdsManager.initInterstitialAd("interstitial");
        assertFalse(ApplovinMaxAdsManager.isInterstitialAdLoaded());
        ApplovinMaxAdsManager.showInterstitialAd();
        // Neither show may reach the ad: an unloaded ad would report a display failure, logged
        // with this prefix, so the manager must check readiness before showing.
        assertTrue(managerLog("interstitial").isEmpty());

        ApplovinMaxAdsManager.loadInterstitialAd();
        assertTrue(ApplovinMaxAdsManager.isInterstitialAdLoaded());

        ApplovinMaxAdsManager.showInterstitialAd();
        // A shown interstitial is used up and must be loaded again before another show.
        assertFalse(ApplovinMaxAdsManager.isInterstitialAdLoaded());
        assertEquals(List.of("interstitial loaded: interstitial", "interstitial displayed: interstitial",
                "interstitial hidden: interstitial"), managerLog("interstitial"));
    }

    @Test
    public void rewardedAdTellsTheGameOfLoadRewardCloseAndErrors() {
        ApplovinMaxAdsManager.initRewardedAd("rewarded");
        ApplovinMaxAdsManager.loadRewardedAd();
        assertTrue(ApplovinMaxAdsManager.isRewardedAdLoaded());
        ApplovinMaxAdsManager.showRewardedAd();
        assertFalse(ApplovinMaxAdsManager.isRewardedAdLoaded());

        // An empty id gives a separate ad whose load fails, so the game gets one onRewardedError
        // and the ad reads as not loaded.
        ApplovinMaxAdsManager.initRewardedAd("");
        ApplovinMaxAdsManager.loadRewardedAd();
        assertFalse(ApplovinMaxAdsManager.isRewardedAdLoaded());

        assertEquals(List.of("onRewardedAdLoaded rewarded", "onRewardedVideoCompleted 1.0 completed",
                "onRewardedVideoClosed closed", "onRewardedError onAdLoadFailed no ad unit id"),
                AppStartTest.messages(ShadowApplovinMaxAdsManager.TAG));
    }

    /**
     * Listeners of all three ad kinds log under one tag, so lines are told apart by their leading
     * word.
     */
    private static List<String> managerLog(String prefix) {
        List<String> found = new ArrayList<>();
        for (String msg : AppStartTest.messages(ApplovinMaxAdsManager.getTag())) {
            if (msg.startsWith(prefix)) found.add(msg);
        }
        return found;
    }
}
