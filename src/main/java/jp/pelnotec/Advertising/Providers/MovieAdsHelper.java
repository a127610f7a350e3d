/*
 * Creates the rewarded ad after AppLovin initializes and starts its first load. It shows the ad
 * only when it is ready, so ShowMovieAds does nothing before createRewardedAd runs or while no
 * fill is loaded.
 */
package jp.pelnotec.Advertising.Providers;

import android.app.Activity;

import com.applovin.mediation.ads.MaxRewardedAd;

import jp.pelnotec.Advertising.FullScreenAdListener;
import jp.pelnotec.pongtoss.R;

/**
 * Holds the AppLovin rewarded ad.
 */
public class MovieAdsHelper
{
    public static MaxRewardedAd rewardedAd;

    public static void createRewardedAd(Activity activity)
    {
        rewardedAd = MaxRewardedAd.getInstance(activity.getString(R.string.APPLOVIN_REWARD), activity);
        // The method reference binds this instance, so each hide reloads this same ad.
        rewardedAd.setListener(new FullScreenAdListener("MovieAdsHelper", rewardedAd::loadAd));
        rewardedAd.loadAd();
    }

    public static boolean IsCanShowMovieAds(Activity activity)
    {
        return rewardedAd != null && rewardedAd.isReady();
    }

    public static void ShowMovieAds(Activity activity)
    {
        if (IsCanShowMovieAds(activity))
        {
            rewardedAd.showAd();
        }
    }
}
