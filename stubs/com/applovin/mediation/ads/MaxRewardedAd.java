// Stand-in for AppLovin MAX's rewarded ad: the interstitial stand-in that also rewards the user.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxInterstitialAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // Returns a new ad per call; the real getInstance reuses one per ad unit.
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        showAd(null);
    }

    @Override
    void reward(MaxAd ad) {
        ((MaxRewardedAdListener) listener).onUserRewarded(ad);
    }
}
