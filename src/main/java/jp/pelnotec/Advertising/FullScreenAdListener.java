/*
 * Serves as the listener for both the interstitial and the rewarded ad. Each callback is written
 * as one verbose line under the given tag, so the two ads can be told apart in the log.
 */
package jp.pelnotec.Advertising;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * Logs each callback of a full-screen ad, as the banner listener does, and loads the ad again once
 * it has been hidden.
 */
public class FullScreenAdListener implements MaxRewardedAdListener
{
    private final String tag;
    private final Runnable reload;

    public FullScreenAdListener(String tag, Runnable reload)
    {
        this.tag = tag;
        this.reload = reload;
    }

    @Override public void onAdLoaded(MaxAd ad) { Log.v(tag, "onAdLoaded ..."); }
    @Override public void onAdLoadFailed(String adUnitId, int errorCode) { Log.v(tag, "onAdLoadFailed ... " + errorCode); }
    @Override public void onAdDisplayed(MaxAd ad) { Log.v(tag, "onAdDisplayed ..."); }
    @Override public void onAdClicked(MaxAd ad) { Log.v(tag, "onAdClicked ..."); }
    @Override public void onAdDisplayFailed(MaxAd ad, int errorCode) { Log.v(tag, "onAdDisplayFailed ..." + errorCode); }
    @Override public void onUserRewarded(MaxAd ad) { Log.v(tag, "onUserRewarded ..."); }

    @Override
    public void onAdHidden(MaxAd ad)
    {
        Log.v(tag, "onAdHidden ...");
        // This is the only place that reloads, so this class never retries a failed load or a
        // failed display; SceneManager.setScene does that at the next scene change.
        reload.run();
    }
}
