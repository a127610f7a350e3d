// Stand-in for AppLovin MAX's interstitial: a load makes it ready, unless the system property
// applovin.no_fill is true; showing it reports it displayed and hidden, and it is no longer ready.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    protected MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads finish synchronously here, and showAd fires display and hide before returning; the
     * real SDK does both asynchronously.
     */
    public void loadAd() {
        Log.d(getClass().getSimpleName(), "loadAd " + adUnitId);
        ready = !Boolean.getBoolean("applovin.no_fill");
        if (ready) listener.onAdLoaded(new MaxAd() {});
        else listener.onAdLoadFailed(adUnitId, 204);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String placement) {
        Log.d(getClass().getSimpleName(), "showAd " + adUnitId + " placement " + placement);
        MaxAd ad = new MaxAd() {};
        listener.onAdDisplayed(ad);
        reward(ad);
        ready = false;
        listener.onAdHidden(ad);
    }

    void reward(MaxAd ad) {
    }
}
