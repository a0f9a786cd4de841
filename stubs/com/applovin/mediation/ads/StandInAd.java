// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here (see README).
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * A full-screen ad: a load with an ad unit id makes it ready, and a show reports it displayed,
 * then hidden, after which it is no longer ready. Callbacks come at once, on the calling thread.
 */
abstract class StandInAd implements MaxAd {

    private final String adUnitId;
    MaxAdListener listener;
    private boolean ready;

    StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Reports the load to the listener; an empty ad unit id fails. */
    static boolean load(MaxAd ad, MaxAdListener listener) {
        if (ad.getAdUnitId() == null || ad.getAdUnitId().isEmpty()) {
            listener.onAdLoadFailed(ad.getAdUnitId(), () -> "no ad unit id");
            return false;
        }
        listener.onAdLoaded(ad);
        return true;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
        ready = load(this, listener);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            listener.onAdDisplayFailed(this, () -> "ad not ready");
            return;
        }
        listener.onAdDisplayed(this);
        onShown();
        ready = false;
        listener.onAdHidden(this);
    }

    /** Called between displayed and hidden. */
    void onShown() {
    }
}
