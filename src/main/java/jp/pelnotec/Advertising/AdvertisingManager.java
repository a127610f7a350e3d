/*
 * Connects the host activity's lifecycle to the ad and analytics SDKs and owns the quit prompt.
 * doOnCreate only stores the activity. doOnCreateApplovin must come after it, because it builds
 * the interstitial and the rewarded ad from that stored activity, and before doOnCreate runs that
 * field is still null. Start and stop open and close a Flurry session, while resume and pause
 * switch Facebook's app activation on and off.
 */
package jp.pelnotec.Advertising;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;

import java.util.Locale;

import jp.pelnotec.Advertising.Providers.MovieAdsHelper;

/**
 * The ad layer's entry points, called by UnityPlayerActivity from its lifecycle.
 */
public class AdvertisingManager
{
    private static Activity activity;

    /**
     * Keeps the activity for doOnCreateApplovin, which runs once the AppLovin SDK is initialized.
     */
    public static void doOnCreate(Activity act, FrameLayout layout)
    {
        activity = act;
    }

    public static void doOnCreateApplovin()
    {
        SplashAdManager.createInterstitial(activity);
        MovieAdsHelper.createRewardedAd(activity);
    }

    public static void doOnStart(Activity act)
    {
        FlurryAgent.onStartSession(act);
    }

    public static void doOnStop(Activity act)
    {
        FlurryAgent.onEndSession(act);
    }

    public static void doOnResume(Activity act)
    {
        AppEventsLogger.activateApp(act);
    }

    public static void doOnPause(Activity act)
    {
        AppEventsLogger.deactivateApp(act);
    }

    public static void showExitDialog(final Activity act)
    {
        // Japanese is used only when the default locale is exactly ja_JP; plain ja or ja with
        // another region gets English.
        boolean japanese = Locale.getDefault().equals(Locale.JAPAN);
        new AlertDialog.Builder(act)
                .setMessage(japanese ? "ゲームを終了しますか？" : "Do you want to quit the game?")
                .setPositiveButton(japanese ? "はい" : "YES", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        act.finish();
                    }
                })
                .setNegativeButton(japanese ? "いいえ" : "NO", null)
                .show();
    }
}
