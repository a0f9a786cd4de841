// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here (see README).
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/** One SDK per process; initialize reports back at once, on the calling thread. */
public class AppLovinSdk {

    private static AppLovinSdk instance;
    private volatile boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        Log.i("AppLovinSdk", "initialized with SDK key " + configuration.sdkKey);
        initialized = true;
        listener.onSdkInitialized(new AppLovinSdkConfiguration() {
        });
    }

    public boolean isInitialized() {
        return initialized;
    }
}
