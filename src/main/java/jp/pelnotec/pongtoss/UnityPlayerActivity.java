/*
 * Hosts the Unity player as this activity's full-screen content and forwards lifecycle, focus,
 * configuration and input events to it and to AdvertisingManager. onCreate starts AppLovin. Its
 * completion callback combines the consent-dialog state with the stored "gdpr_accepted" preference
 * to decide whether to start the analytics SDKs or ask Unity to show a consent prompt. The same
 * callback schedules the bottom banner for four seconds later. The banner is held in a static
 * field so the static hideBanner can reach it; it is null until that delayed call runs and is
 * released in onDestroy. The Back key opens an exit dialog instead of reaching Unity.
 */
package jp.pelnotec.pongtoss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConsent;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Locale;

import jp.pelnotec.Advertising.AdvertisingManager;
import jp.pelnotec.Advertising.SceneManager;

public class UnityPlayerActivity extends Activity
{
    protected UnityPlayer mUnityPlayer;
    private static final String TAG = "UnityPlayerActivity";
    /**
     * When true, hideBanner keeps the banner hidden whatever it is asked to do.
     */
    public static boolean _removeAds = false;
    /**
     * Set in onCreate so the SDK callback and showBanner can reach this instance through static
     * code.
     */
    private static UnityPlayerActivity activity;
    /**
     * True only when AppLovin reports that the consent dialog APPLIES; the unknown state counts as
     * outside the EU.
     */
    private static boolean isEU = false;
    /**
     * Read once, when the SDK finishes starting, so consent stored later by
     * CommonPlugin.reportGDPRAnalytic only counts from the next launch.
     */
    private static boolean isGDPRAccepted = false;

    /**
     * Static so hideBanner can reach it; it is null before showBanner runs and after onDestroy.
     */
    private static MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        activity = this;

        // Android requires window features to be requested before content is added, so this must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mUnityPlayer = new UnityPlayer(this);
        // Reads the player's own setting and falls back to true when the key is absent.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Falls back to mode 1 when the player settings have no "gles_mode" entry.
        int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
        mUnityPlayer.init(glesMode, true);
        setContentView(mUnityPlayer.getView());
        mUnityPlayer.requestFocus();

        // Set the mediation provider and initialize the SDK
        AppLovinSdk.getInstance(getApplicationContext()).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads

                isGDPRAccepted = activity.getPreferences(Context.MODE_PRIVATE).getBoolean("gdpr_accepted", false);

                // Three outcomes: APPLIES sets isEU to true, while DOES_NOT_APPLY and any other
                // state leave it false, so users in the unknown state get analytics at once.
                if ( configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES )
                {
                    // Show user consent dialog
                    isEU = true;
                }
                else if ( configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY )
                {
                    isEU = false;
                    // No need to show consent dialog, proceed with initialization
                }
                else
                {
                    isEU = false;
                    // Consent dialog state is unknown. Proceed with initialization, but check if the consent
                    // dialog should be shown on the next application initialization
                }

                // Called from inside the callback, so the AppLovin part of the manager starts only
                // after the SDK reports it is ready.
                AdvertisingManager.doOnCreateApplovin();

                // new Handler() binds to the looper of the thread running this callback. The
                // banner is added 4000 ms later, and until then adView is null and hideBanner does
                // nothing.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showBanner();
                    }
                }, 4000);//4秒後に呼び出す

                // Outside the EU, analytics always starts. In the EU it starts only when a stored
                // acceptance exists; otherwise automatic Facebook logging is disabled, Flurry
                // consent is set to false and Unity is asked for consent.
                if(!isEU || isGDPRAccepted)
                {
                    Log.d("GDPR", "init analytic");
                    GameAnalytics.configureBuild(activity.getResources().getString(R.string.APP_VERSION));

                    GameAnalytics.initializeWithGameKey(activity,
                            activity.getResources().getString(R.string.GameAnalytics_App_Key),
                            activity.getResources().getString(R.string.GameAnalytics_Hash_Key)); // Initialize analytics with game and secret key
                    //(Make sure to do this before calling any other GameAnalytics methods)


                    FirebaseAnalytics.getInstance(activity);

                    // Crashlytics collection is turned on only in this branch; the other branch
                    // leaves it untouched.
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

                    //enable Facebook automatic event logging
                    FacebookSdk.setAutoLogAppEventsEnabled(true);

                    FlurryAgent.updateFlurryConsent(new FlurryConsent(true, null));
                }
                else
                {
                    Log.d("GDPR", "doesn't init analytic");

                    //Disable Facebook automatic event logging
                    FacebookSdk.setAutoLogAppEventsEnabled(false);

                    FlurryAgent.updateFlurryConsent(new FlurryConsent(false, null));
                    // Sends "ShowGDRP" to the Unity object "NativeManager"; any acceptance the
                    // user gives is picked up by the read above only on a later launch.
                    UnityPlayer.UnitySendMessage("NativeManager", "ShowGDRP", "");
                }
            }
        } );

        // Runs right after initializeSdk is requested, without waiting for its callback. The decor
        // view is cast to FrameLayout, and showBanner later attaches the banner to the same view.
        AdvertisingManager.doOnCreate(this,(FrameLayout)this.getWindow().getDecorView());
        // Passes SceneManager a 320 x 480 base size.
        SceneManager.setWindowSize(this, 320f, 480f);

        // Count launches while online
        if(isOnline())
        {
            Log.d(TAG, "online");
            // Because of the count < 1 test, the stored value goes from 0 to 1 on the first online
            // launch and then stays at 1. Offline launches are never counted, and apply() saves
            // asynchronously.
            SharedPreferences sp = getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE);
            int count = sp.getInt("LaunchCount", 0);

            if (count < 1) {
                SharedPreferences.Editor e = sp.edit();
                if (e != null) {
                    e.putInt("LaunchCount", count+1);
                    e.apply();
                }
            }
        }
    }

    @Override protected void onDestroy ()
    {
        // Unity is shut down first; the banner is then destroyed and the static field is cleared
        // so hideBanner cannot touch a dead view.
        mUnityPlayer.quit();
        if (adView != null)
        {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        AdvertisingManager.doOnPause(this);
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        AdvertisingManager.doOnResume(this);
    }

    @Override protected void onStart()
    {
        super.onStart();
        AdvertisingManager.doOnStart(this);
    }

    @Override protected void onStop()
    {
        // AdvertisingManager stops before super.onStop, the reverse of onStart, where super runs
        // first.
        AdvertisingManager.doOnStop(this);
        super.onStop();
    }

    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls return the newest one.
        setIntent(intent);
    }

    @Override public void onBackPressed()
    {
        Log.d(TAG, "onBackPressed");
        AdvertisingManager.showExitDialog(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events go straight to Unity here. Other events take the normal
        // path, which leads to onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Key-up events, the Back key included, always go to Unity; only key-down for Back is
        // intercepted.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Log.d(TAG, "onKeyDown");
        // Returning true consumes the press, so Unity never sees a Back key-down.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            AdvertisingManager.showExitDialog(this);
            return true;
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Returns the text between the first 「 and the next 」. For "新作「Foo」登場", the first split gives
     * ["新作", "Foo」登場"] and the second gives "Foo". The title must contain 「; otherwise strsA has
     * one element and strsA[1] throws ArrayIndexOutOfBoundsException.
     */
    private String getAppName(String title) {
        Log.d(TAG,"title:" + title);
        // 「」で囲まれたアプリ名を取り出す
        String[] strsA = title.split("「");
        String[] strsB = strsA[1].split("」");
        Log.d(TAG,"strsB[0]:" + strsB[0]);
        return strsB[0];
    }

    /**
     * Scans the installed applications linearly and returns true on an exact package-name match; a
     * null target never matches, so the result is false.
     */
    private boolean checkInstalled(String target) {
        // パッケージマネージャ取得
        PackageManager pm = getPackageManager();
        // アプリケーション一覧情報取得
        List<ApplicationInfo> list = pm.getInstalledApplications(0);
        // 個々のアプリケーション情報取得
        for (ApplicationInfo info : list) {
            // パッケージ名を取得
            if (target != null) {
                if (target.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only Wi-Fi and mobile connections count as online; any other active type returns false, as
     * does having no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if(networkInfo != null) {
            // ネットワークに接続されている場合
            switch (networkInfo.getType()) {
                // No break here: the Wi-Fi case falls through to the mobile case and shares its
                // log line and return.
                case ConnectivityManager.TYPE_WIFI :
                    // WiFiで接続している場合
                case ConnectivityManager.TYPE_MOBILE :
                    // モバイルネットワークで接続している場合
                    Log.d("myTag", "NetworkInfo:" + networkInfo.getTypeName());
                    return true;
                default:
                    // 想定外のネットワークで接続している場合
                    return false;
            }

        } else {
            // ネットワークに接続されていない場合
            return false;
        }
    }

    /**
     * Japanese text is used only when the default locale equals Locale.JAPAN exactly; every other
     * locale, other Japanese ones included, gets the English text. In both versions the positive
     * button logs a Flurry event named after the app and opens the url with ACTION_VIEW.
     */
    private void createRecomDialog(final String title, final String url)
    {
        AlertDialog.Builder alertDlg = new AlertDialog.Builder(UnityPlayerActivity.this);

        if(Locale.getDefault().equals(Locale.JAPAN))
        {
            alertDlg.setTitle("お知らせ");
            alertDlg.setMessage(title);
            alertDlg.setPositiveButton(
                    "はい",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            //Flurry
                            FlurryAgent.logEvent("POPUP_TAP_YES:" + getAppName(title));
                            // getAppName runs only on a tap, so a title without 「 fails at this
                            // point rather than when the dialog is built.
                            Uri uri = Uri.parse(url);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(i);
                        }
                    }
            );
            alertDlg.setNegativeButton(
                    "いいえ",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    }
            );
        }
        else
        {
            alertDlg.setTitle("Hot News!");
            alertDlg.setMessage(title);
            alertDlg.setPositiveButton(
                    "YES",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            //Flurry
                            FlurryAgent.logEvent("POPUP_TAP_YES:" + getAppName(title));
                            Uri uri = Uri.parse(url);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(i);
                        }
                    }
            );
            alertDlg.setNegativeButton(
                    "NO",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    });
        }
        alertDlg.create().show();
    }

    private void showBanner()
    {
        Log.v("ApplovinHelper", "show banner...");

        // The ad unit id comes from the APPLOVIN_BANNER string resource.
        adView = new MaxAdView( activity.getResources().getString(R.string.APPLOVIN_BANNER), this );

        // Stretch to the width of the screen for banners to be fully functional
        final int width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Get the adaptive banner height.
        final int heightDp = AppLovinSdkUtils.isTablet( getApplicationContext() ) ? 90 : 50;
        // Uses 90 dp on tablets and 50 dp otherwise, converted to pixels for the layout; for
        // example, 50 dp at density 2.0 gives 100 px.
        final int heightPx = AppLovinSdkUtils.dpToPx( this, heightDp );

        // Spans the full width and sits at the bottom centre of the decor view, on top of Unity's
        // content.
        adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL ) );
        adView.setBackgroundColor(Color.WHITE);

        adView.setListener(new MaxAdViewAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                Log.v("ApplovinHelper : banner", "onAdLoaded ...");
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode)
            {
                Log.v("ApplovinHelper : banner", "onAdLoadFailed ... " + errorCode);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.v("ApplovinHelper : banner", "onAdDisplayed ...");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.v("ApplovinHelper : banner", "onAdHidden ...");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.v("ApplovinHelper : banner", "onAdClicked ...");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                Log.v("ApplovinHelper : banner", "onAdDisplayFailed ..." + errorCode);
            }

            @Override public void onAdExpanded(final MaxAd ad) {}
            @Override public void onAdCollapsed(final MaxAd ad) {}
        });

        // The banner is added as an extra child of the decor view, so the Unity view set as
        // content stays in place underneath it.
        final ViewGroup rootView = (FrameLayout) getWindow().getDecorView();
        rootView.addView( adView );

        // Load the ad!
        adView.loadAd();
    }

    /**
     * If ads are removed, the banner is hidden whatever isHide says. Otherwise isHide chooses
     * between GONE and VISIBLE. Before the banner exists, the call does nothing.
     */
    public static void hideBanner(boolean isHide)
    {
        if(_removeAds)
        {
            if(adView != null)
            {
                adView.setVisibility(View.GONE);
            }

        }
        else
        {
            if(adView != null)
            {
                if(isHide)
                {
                    adView.setVisibility(View.GONE);
                }
                else
                {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
