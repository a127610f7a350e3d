/*
 * Bridges calls from the Unity side to native Android helpers for sharing, rating, leaderboards,
 * ads and analytics, logging each call and forwarding it with the activity captured at
 * construction. The static activity field is set only by the constructor, from
 * UnityPlayer.currentActivity, so an instance must exist before any method that needs it runs,
 * including the static canShowRewardVideo. reportGDPRAnalytic keeps analytics consent in the
 * activity's private preferences under "gdpr_accepted", the key UnityPlayerActivity reads when its
 * ad SDK finishes starting. reportGDPRAds instead pushes consent straight into AppLovin's privacy
 * settings.
 */
package jp.pelnotec.pongtoss;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.facebook.appevents.AppEventsLogger;
import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;

import jp.pelnotec.Advertising.Providers.FlurryHelper;
import jp.pelnotec.Advertising.Providers.MovieAdsHelper;
import jp.pelnotec.Advertising.SceneManager;
import jp.pelnotec.Advertising.SplashAdManager;
import jp.pelnotec.Social.GooglePlayServices.GooglePlayServicesManager;
import jp.pelnotec.Social.RateApp;
import jp.pelnotec.Social.ShareUtils;

public class CommonPlugin {

    /**
     * Shared by every instance and replaced each time an instance is built; it is null until the
     * first constructor call.
     */
    private static Activity activity = null;
    private static final String TAG = "CommonPlugin";

    public CommonPlugin()
    {
        Log.d(TAG, "CommonPlugin");
        // Later calls use this reference even if Unity's current activity changes after
        // construction.
        activity = UnityPlayer.currentActivity;
    }

    public void showCommonWebJPN()
    {
        String url = "";
        Log.d(TAG, "launchUrl:" + url);
        ShareUtils.launchUrl(CommonPlugin.activity, url);
    }

    public void showCommonWebUSA()
    {
        String url = "";
        Log.d(TAG, "launchUrl:" + url);
        ShareUtils.launchUrl(CommonPlugin.activity, url);
    }

    public void showReviewPopup()
    {
        Log.d(TAG, "showReviewPopup");
        RateApp.showRateDialog(CommonPlugin.activity);
    }

    public void reportToFlurry(String event)
    {
        Log.d(TAG, "reportToFlurry:" +  event);
        FlurryHelper.reportFlurryWithEvent(event);
    }

    public void launchTwitterWithMessage(String msg)
    {
        Log.d(TAG, "launchTwitterWithMessage:" +  msg);
        ShareUtils.launchTwitterWithMessage(activity, msg);
    }

    public void launchTwitterWithImage(String imgPath, String msg)
    {
    }

    public void showLeaderBoard(int id)
    {
        Log.d(TAG, "showLeaderBoard:" +  id);
        // The id is only logged; the helper receives just the activity, so every id opens the same
        // board.
        GooglePlayServicesManager.showWorldLeaderboard(CommonPlugin.activity);
    }

    public void reportScore(String id, int score)
    {
        Log.d(TAG, "reportScore:" +  id + ":" + score);
        // The string id is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException before anything is sent. The score comes before the id in the
        // helper's arguments: ("3", 120) becomes pushAcomplishements(activity, 120, 3).
        GooglePlayServicesManager.pushAcomplishements(CommonPlugin.activity, score, Integer.parseInt(id));
    }

    /**
     * Same forwarding as the String overload, but with no parsing and no log line.
     */
    public void reportScore(int id, int score)
    {
        GooglePlayServicesManager.pushAcomplishements(CommonPlugin.activity, score, id);
    }

    public void updateAd(int id)
    {
        Log.d(TAG, "updateAd:" +  id);
        SceneManager.setScene(CommonPlugin.activity, id);
    }

    public void showWallAd()
    {

    }

    public void showExitAd()
    {

    }

    public void showOptionalAdRank()
    {
        Log.d(TAG, "showOptionalAdRank");
        SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {

            @Override
            public void onClose()
            {
                Log.d(TAG, "showOptionalAdRank ... onClose");
            }
        };
    }

    public void showOptionalAd(int adId)
    {
        Log.d(TAG, "showOptionalAd:" +  adId);
        SplashAdManager.showOptionalAd(CommonPlugin.activity, adId);
    }

    public void vibrateSuperLight()
    {

    }

    public void showPopupRect()
    {

    }

    public void hidePopupRect()
    {

    }

    public void checkCanShowPopupRect(int id)
    {

    }

    /**
     * Static, yet it reads the field the constructor sets, so it passes null if no instance has
     * been built yet.
     */
    public static boolean canShowRewardVideo()
    {
        return MovieAdsHelper.IsCanShowMovieAds(activity);
    }

    public void showRewardVideo()
    {
        MovieAdsHelper.ShowMovieAds(CommonPlugin.activity);
    }

    public void reportRetentionCount(int count)
    {
        //Tenjin
        TenjinSDK myTJSDKInstance = TenjinSDK.getInstance(activity, activity.getResources().getString(R.string.Tenjin_Key));

        // Only counts 1 to 7, 14 and 30 have a case, each sending "Retention_<n>d". Any other
        // count, such as 10, matches no case and sends nothing, though the SDK instance is still
        // fetched above.
        switch (count) {
            case 1:
                myTJSDKInstance.eventWithName("Retention_1d");
                break;
            case 2:
                myTJSDKInstance.eventWithName("Retention_2d");
                break;
            case 3:
                myTJSDKInstance.eventWithName("Retention_3d");
                break;
            case 4:
                myTJSDKInstance.eventWithName("Retention_4d");
                break;
            case 5:
                myTJSDKInstance.eventWithName("Retention_5d");
                break;
            case 6:
                myTJSDKInstance.eventWithName("Retention_6d");
                break;
            case 7:
                myTJSDKInstance.eventWithName("Retention_7d");
                break;
            case 14:
                myTJSDKInstance.eventWithName("Retention_14d");
                break;
            case 30:
                myTJSDKInstance.eventWithName("Retention_30d");
                break;
        }
    }

    public void reportGDPRAnalytic(int accepted)
    {
        // Only 1 stores consent. Any other value revokes it, so the next start keeps analytics off.
        if (accepted == 1)
        {
            // Reads the stored flag first so that an existing true is not written again; commit
            // writes synchronously.
            SharedPreferences settings = activity.getPreferences(Context.MODE_PRIVATE);
            boolean isAccepted = settings.getBoolean("gdpr_accepted", false);
            if(!isAccepted)
            {
                SharedPreferences.Editor editor = settings.edit();
                //設定ファイルを編集
                editor.putBoolean("gdpr_accepted", true);
                //設定ファイルを保存
                editor.commit();
            }
        }
        else
        {
            // Stores false unconditionally, which overwrites an earlier acceptance.
            activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("gdpr_accepted", false).commit();
        }

        Log.d("GDPR", "GDPRAnalttic:" + accepted);
    }

    public void reportGDPRAds(int accepted)
    {
        // Only 1 takes this branch; 0, 2 or any other value passes false for both settings.
        if(accepted == 1)
        {
            AppLovinPrivacySettings.setHasUserConsent(true,activity);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(true, activity);
        }
        else
        {
            AppLovinPrivacySettings.setHasUserConsent(false,activity);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(false, activity);
        }
        Log.d("GDPR", "GDPRAds:" + accepted);
    }

    public void reportToFacebookAnalytic(String event)
    {
        Log.d(TAG, "reportToFacebook:" +  event);

        // A fresh logger is built from the captured activity on every call.
        AppEventsLogger.newLogger(activity).logEvent(event);
    }

    public void reportToTenjinAnalytic(String event)
    {
        Log.d(TAG, "reportToTenjinAnalytic:" +  event);
        //Tenjin
        TenjinSDK.getInstance(activity, activity.getString(R.string.Tenjin_Key)).eventWithName(event);
    }

    public void openWebWithLink(String url)
    {
        Log.d(TAG, "openWebWithLink:" +  url);
        ShareUtils.launchUrl(CommonPlugin.activity, url);
    }

    public void ShowAppStoreInApp()
    {
        String url = "";
        Log.d(TAG, "launchUrl:" + url);
        ShareUtils.launchUrl(CommonPlugin.activity, url);
    }

}
