// Stand-in for the native game (C++, not rebuilt here, see README): a Robolectric shadow that
// receives the rewarded-ad callbacks of ApplovinMaxAdsManager and logs each with its arguments.
package org.cocos2dx.cpp;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ApplovinMaxAdsManager.class)
public class ShadowApplovinMaxAdsManager {

    static final String TAG = "NativeGame";

    @Implementation
    protected static void onRewardedVideoCompleted(double feedback, String status) {
        Log.i(TAG, "onRewardedVideoCompleted " + feedback + " " + status);
    }

    @Implementation
    protected static void onRewardedVideoClosed(String status) {
        Log.i(TAG, "onRewardedVideoClosed " + status);
    }

    @Implementation
    protected static void onRewardedError(String eventName, String errorMessage) {
        Log.i(TAG, "onRewardedError " + eventName + " " + errorMessage);
    }

    @Implementation
    protected static void onRewardedAdLoaded(String adUnitId) {
        Log.i(TAG, "onRewardedAdLoaded " + adUnitId);
    }
}
