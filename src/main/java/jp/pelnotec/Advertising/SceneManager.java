/*
 * Records the design size and the scene index sent from the game, and treats each scene change as
 * the retry point for full-screen ads. setScene reads the ads that SplashAdManager and
 * MovieAdsHelper hold. Before AppLovin has initialized, both are still null and are skipped, and
 * an ad that is already ready is not loaded again.
 */
package jp.pelnotec.Advertising;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import jp.pelnotec.Advertising.Providers.MovieAdsHelper;

/**
 * Keeps the game's design size and current scene.
 */
public class SceneManager
{
    private static final String TAG = "SceneManager";
    private static float windowWidth;
    private static float windowHeight;
    private static int currentScene;

    public static void setWindowSize(Activity activity, float width, float height)
    {
        windowWidth = width;
        windowHeight = height;
        Log.d(TAG, "setWindowSize:" + windowWidth + "x" + windowHeight);
    }

    /**
     * Keeps the scene and loads again each full-screen ad that is not ready, so that a failed load
     * is tried again at the next scene.
     */
    public static void setScene(Activity activity, int scene)
    {
        currentScene = scene;
        Log.d(TAG, "setScene:" + currentScene);
        MaxInterstitialAd interstitialAd = SplashAdManager.interstitialAd;
        // Example: with no fill at start, isReady stays false, so setScene(3) reloads the ad; the
        // scene-change test checks this.
        if (interstitialAd != null && !interstitialAd.isReady())
        {
            interstitialAd.loadAd();
        }
        MaxRewardedAd rewardedAd = MovieAdsHelper.rewardedAd;
        if (rewardedAd != null && !rewardedAd.isReady())
        {
            rewardedAd.loadAd();
        }
    }
}
