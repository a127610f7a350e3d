/*
 * Builds the interstitial once AppLovin has initialized, starts its first load, and shows it on
 * request only when a fill is ready. interstitialAd is package-visible so SceneManager can reload
 * it. It is null until createInterstitial runs, which is why showOptionalAd checks for null before
 * calling isReady.
 */
package jp.pelnotec.Advertising;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.ads.MaxInterstitialAd;

import jp.pelnotec.pongtoss.R;

/**
 * Holds the AppLovin interstitial.
 */
public class SplashAdManager
{
    private static final String TAG = "SplashAdManager";
    static MaxInterstitialAd interstitialAd;

    public interface SplashAdListener
    {
        void onClose();
    }

    static void createInterstitial(Activity activity)
    {
        interstitialAd = new MaxInterstitialAd(activity.getString(R.string.APPLOVIN_INTERSTITIAL), activity);
        interstitialAd.setListener(new FullScreenAdListener(TAG, interstitialAd::loadAd));
        interstitialAd.loadAd();
    }

    /**
     * Shows the interstitial, with adId as its placement, when it is ready; does nothing otherwise.
     */
    public static void showOptionalAd(Activity activity, int adId)
    {
        Log.d(TAG, "showOptionalAd:" + adId);
        if (interstitialAd != null && interstitialAd.isReady())
        {
            // The int becomes the placement name, so adId 5 shows with placement "5".
            interstitialAd.showAd(String.valueOf(adId));
        }
    }
}
