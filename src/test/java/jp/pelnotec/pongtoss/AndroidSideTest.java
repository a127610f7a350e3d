/*
 * Builds the launcher activity under Robolectric and checks what its lifecycle and the Unity
 * plug-in calls produce, mostly by reading the ShadowLog lines that the SDK stubs write. start()
 * gives each test a fresh activity with the AppLovin setup already run. The helpers filter logs by
 * tag, take started intents in order and press dialog buttons. System properties read by the stubs
 * choose no-fill and EU consent, so a test sets them before start().
 */
package jp.pelnotec.pongtoss;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher activity's start and the Unity scripts' calls. */
@RunWith(RobolectricTestRunner.class)
public class AndroidSideTest {
    /**
     * Replaced by every start(), so a test that restarts drives only the latest activity.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @After
    public void tearDown() {
        // The properties and _removeAds are static and outlive a test; left set, they would push
        // the next test into no-fill, the EU branch or a hidden banner.
        System.clearProperty("applovin.consent_dialog_state");
        System.clearProperty("applovin.no_fill");
        UnityPlayerActivity._removeAds = false;
    }

    /** Starts the activity as Android does; the AppLovin callback has run when it returns. */
    private CommonPlugin start() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // idle() runs what is due now, including the posted initialization callback, but does not
        // move the clock, so the four-second banner is not added yet.
        shadowOf(Looper.getMainLooper()).idle();
        return new CommonPlugin();
    }

    /**
     * Matches tags exactly, keeps logging order and returns "tag message" strings, so assertions
     * can compare whole sequences.
     */
    private static List<String> logs(String... tags) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (Arrays.asList(tags).contains(item.tag)) lines.add(item.tag + " " + item.msg);
        }
        return lines;
    }

    /**
     * The whole message must match; a line with more text after it does not count.
     */
    private static boolean logged(String tag, String msg) {
        return logs(tag).contains(tag + " " + msg);
    }

    /**
     * Each call takes the next started intent, so repeated calls walk them in start order. With
     * none left, intent is null and getAction throws.
     */
    private Intent nextUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    /**
     * -1 is the default for a key that was never written, and the tests read it as no launch
     * counted.
     */
    private int launchCount() {
        return activity.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE).getInt("LaunchCount", -1);
    }

    /**
     * The dialog's button handler posts its dismissal, so the looper is idled before checking that
     * the dialog closed.
     */
    private void click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Expects a full-screen window with no title and the focused UnityPlayer as content. It also
     * expects a 320x480 design size, and a LaunchCount of 1 after the first start that stays 1
     * after a second start.
     */
    @Test
    public void launchShowsUnityFullScreenAndCountsTheFirstOnlineLaunch() {
        start();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer && content.isFocused());
        assertTrue(logged("SceneManager", "setWindowSize:320.0x480.0"));
        assertEquals(1, launchCount());
        start();
        assertEquals(1, launchCount());
    }

    /**
     * Wi-Fi counts as online; Ethernet and no active network do not. The closing restart still has
     * no network, so the cleared counter stays at -1.
     */
    @Test
    public void onlyWifiAndMobileCountAsOnline() {
        start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(activity.isOnline());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(activity.isOnline());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(activity.isOnline());
        activity.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE).edit().clear().commit();
        start();
        assertEquals(-1, launchCount());
    }

    /**
     * With the property unset, the consent state is UNKNOWN, which takes the non-EU path. Both
     * full-screen ads load, the analytics SDKs start in exactly this order, and Flurry consent is
     * true.
     */
    @Test
    public void sdkStartLoadsAdsAndStartsAnalyticsOutsideTheEu() {
        start();
        assertTrue(logged("MaxInterstitialAd", "loadAd applovin-interstitial-placeholder"));
        assertTrue(logged("MaxRewardedAd", "loadAd applovin-reward-placeholder"));
        assertEquals(Arrays.asList(
                "GameAnalytics configureBuild 1.0",
                "GameAnalytics initializeWithGameKey gameanalytics-game-key-placeholder gameanalytics-secret-key-placeholder",
                "FirebaseAnalytics getInstance",
                "FirebaseCrashlytics setCrashlyticsCollectionEnabled true",
                "FacebookSdk setAutoLogAppEventsEnabled true"),
                logs("GameAnalytics", "FirebaseAnalytics", "FirebaseCrashlytics", "FacebookSdk"));
        assertTrue(logged("FlurryAgent", "updateFlurryConsent true"));
    }

    /**
     * APPLIES with nothing stored leaves GameAnalytics unset, Facebook auto-logging off and Flurry
     * consent false. It also sends ShowGDRP to the NativeManager object with an empty argument,
     * hence the trailing space.
     */
    @Test
    public void inTheEuWithoutConsentAnalyticsStayOffAndUnityAsks() {
        System.setProperty("applovin.consent_dialog_state", "APPLIES");
        start();
        assertEquals(Arrays.asList("FacebookSdk setAutoLogAppEventsEnabled false"), logs("GameAnalytics", "FacebookSdk"));
        assertTrue(logged("FlurryAgent", "updateFlurryConsent false"));
        assertTrue(logged("UnityPlayer", "UnitySendMessage NativeManager ShowGDRP "));
    }

    /**
     * reportGDPRAnalytic(1) is kept across activities, so the next EU start configures
     * GameAnalytics and gives Flurry consent; reportGDPRAnalytic(0) turns both off from the
     * following start. Clearing the log first limits each check to the latest start.
     */
    @Test
    public void storedConsentStartsAnalyticsAtTheNextStartInTheEu() {
        System.setProperty("applovin.consent_dialog_state", "APPLIES");
        CommonPlugin plugin = start();
        plugin.reportGDPRAnalytic(1);
        ShadowLog.clear();
        plugin = start();
        assertTrue(logged("GameAnalytics", "configureBuild 1.0"));
        assertTrue(logged("FlurryAgent", "updateFlurryConsent true"));
        plugin.reportGDPRAnalytic(0);
        ShadowLog.clear();
        start();
        assertFalse(logged("GameAnalytics", "configureBuild 1.0"));
        assertTrue(logged("FlurryAgent", "updateFlurryConsent false"));
    }

    /**
     * Value 1 sets both consent and age restriction to true, and 2 sets both to false, with
     * consent set first each time.
     */
    @Test
    public void gdprAdsConsentSetsAppLovinFlags() {
        CommonPlugin plugin = start();
        plugin.reportGDPRAds(1);
        plugin.reportGDPRAds(2);
        assertEquals(Arrays.asList(
                "AppLovinPrivacySettings setHasUserConsent true", "AppLovinPrivacySettings setIsAgeRestrictedUser true",
                "AppLovinPrivacySettings setHasUserConsent false", "AppLovinPrivacySettings setIsAgeRestrictedUser false"),
                logs("AppLovinPrivacySettings"));
    }

    /**
     * The banner is added only after four seconds of looper time, at the bottom centre.
     * hideBanner(false) shows it again unless _removeAds is set, in which case it stays GONE.
     */
    @Test
    public void bannerComesAfterFourSecondsAndHides() {
        start();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        assertFalse(last instanceof MaxAdView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MaxAdView banner = (MaxAdView) decor.getChildAt(decor.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // At density 2.0 the expected height is Math.round(50 * 2.0) = 100 px.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), params.height);
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, params.gravity);
        assertTrue(logged("MaxAdView", "loadAd applovin-banner-placeholder"));
        assertTrue(logged("ApplovinHelper : banner", "onAdLoaded ..."));
        UnityPlayerActivity.hideBanner(true);
        assertEquals(View.GONE, banner.getVisibility());
        UnityPlayerActivity.hideBanner(false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        UnityPlayerActivity._removeAds = true;
        UnityPlayerActivity.hideBanner(false);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * Pause, stop, start, resume, a landscape change, focus loss and destroy must log in exactly
     * this order, with Unity before Facebook on both pause and resume. The value 2 is
     * ORIENTATION_LANDSCAPE.
     */
    @Test
    public void lifecycleReachesUnityAndTheAdLayerInOrder() {
        start();
        ShadowLog.clear();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.pause().stop().start().resume().configurationChange(landscape);
        controller.windowFocusChanged(false).destroy();
        assertEquals(Arrays.asList(
                "UnityPlayer pause", "AppEventsLogger deactivateApp", "FlurryAgent onEndSession",
                "FlurryAgent onStartSession", "UnityPlayer resume", "AppEventsLogger activateApp",
                "UnityPlayer configurationChanged 2", "UnityPlayer windowFocusChanged false", "UnityPlayer quit"),
                logs("UnityPlayer", "AppEventsLogger", "FlurryAgent"));
    }

    /**
     * Touch, hover, key down, key up and a multi-character key event give one UnityPlayer line
     * each, five in all. Back adds none and opens the exit dialog instead.
     */
    @Test
    public void inputReachesUnityButBackOpensTheExitDialog() {
        start();
        ShadowLog.clear();
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        assertEquals(5, logs("UnityPlayer").size());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(5, logs("UnityPlayer").size());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * No keeps the activity running; yes finishes it.
     */
    @Test
    public void exitDialogFinishesOnYesAndKeepsPlayingOnNo() {
        start();
        activity.onBackPressed();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /**
     * An explicit link opens as given. The Japanese page, the US page and the in-app store call
     * each carry an empty data string, read in call order.
     */
    @Test
    public void webPagesOpenTheirUrls() {
        CommonPlugin plugin = start();
        plugin.openWebWithLink("https://example.com/a");
        assertEquals("https://example.com/a", nextUrl().getDataString());
        plugin.showCommonWebJPN();
        plugin.showCommonWebUSA();
        plugin.ShowAppStoreInApp();
        for (int i = 0; i < 3; i++) assertEquals("", nextUrl().getDataString());
    }

    /**
     * No starts nothing; yes opens the market URI for this package.
     */
    @Test
    public void reviewPopupOpensTheStorePageOnYesOnly() {
        CommonPlugin plugin = start();
        plugin.showReviewPopup();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        plugin.showReviewPopup();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=jp.pelnotec.pongtoss", nextUrl().getDataString());
    }

    /**
     * The space and & in the message must come back unchanged from the text parameter.
     */
    @Test
    public void shareOpensATweetWithTheMessage() {
        start().launchTwitterWithMessage("I scored 10 & won!");
        Intent intent = nextUrl();
        assertEquals("twitter.com", intent.getData().getHost());
        assertEquals("I scored 10 & won!", intent.getData().getQueryParameter("text"));
    }

    /**
     * A string id is parsed as an integer, so a non-numeric id throws NumberFormatException.
     * showLeaderBoard starts the Play Games leaderboards intent for a result.
     */
    @Test
    public void scoresGoToTheLeaderboardTheIdPicks() {
        CommonPlugin plugin = start();
        plugin.reportScore("1", 120);
        plugin.reportScore(2, 50);
        assertEquals(Arrays.asList(
                "LeaderboardsClient submitScore leaderboard-1-placeholder 120 best 120",
                "LeaderboardsClient submitScore leaderboard-2-placeholder 50 best 50"), logs("LeaderboardsClient"));
        assertThrows(NumberFormatException.class, () -> plugin.reportScore("first", 1));
        plugin.showLeaderBoard(0);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * With no_fill set, both first loads fail and no reward video is ready. After the property is
     * cleared, updateAd(3) sets scene 3 and the reloads succeed.
     */
    @Test
    public void sceneChangeLoadsAgainTheAdsThatFailedToLoad() {
        System.setProperty("applovin.no_fill", "true");
        CommonPlugin plugin = start();
        assertFalse(CommonPlugin.canShowRewardVideo());
        System.clearProperty("applovin.no_fill");
        plugin.updateAd(3);
        assertTrue(logged("SceneManager", "setScene:3"));
        assertTrue(logged("SplashAdManager", "onAdLoaded ..."));
        assertTrue(CommonPlugin.canShowRewardVideo());
    }

    /**
     * One show sits between two loads: the first load and the reload that the hide triggers.
     */
    @Test
    public void optionalAdShowsWithItsPlacementAndLoadsAgain() {
        start().showOptionalAd(5);
        assertEquals(Arrays.asList(
                "MaxInterstitialAd loadAd applovin-interstitial-placeholder",
                "MaxInterstitialAd showAd applovin-interstitial-placeholder placement 5",
                "MaxInterstitialAd loadAd applovin-interstitial-placeholder"), logs("MaxInterstitialAd"));
    }

    /**
     * Callbacks arrive as load, display, reward, hide and then a fresh load, so a reward video is
     * ready again at once.
     */
    @Test
    public void rewardVideoShowsRewardsAndLoadsTheNext() {
        CommonPlugin plugin = start();
        assertTrue(CommonPlugin.canShowRewardVideo());
        plugin.showRewardVideo();
        assertEquals(Arrays.asList("MovieAdsHelper onAdLoaded ...", "MovieAdsHelper onAdDisplayed ...",
                "MovieAdsHelper onUserRewarded ...", "MovieAdsHelper onAdHidden ...", "MovieAdsHelper onAdLoaded ..."),
                logs("MovieAdsHelper"));
        assertTrue(CommonPlugin.canShowRewardVideo());
    }

    /**
     * A retention count of 14 sends Retention_14d to Tenjin while 8 sends nothing, so only two
     * Tenjin lines appear.
     */
    @Test
    public void analyticsEventsReachTheirSdks() {
        CommonPlugin plugin = start();
        plugin.reportToFlurry("flurry_event");
        plugin.reportToFacebookAnalytic("facebook_event");
        plugin.reportToTenjinAnalytic("tenjin_event");
        plugin.reportRetentionCount(14);
        plugin.reportRetentionCount(8);
        assertTrue(logged("FlurryAgent", "logEvent flurry_event"));
        assertTrue(logged("AppEventsLogger", "logEvent facebook_event"));
        assertEquals(Arrays.asList("TenjinSDK eventWithName tenjin_event tenjin-key-placeholder",
                "TenjinSDK eventWithName Retention_14d tenjin-key-placeholder"), logs("TenjinSDK"));
    }
}
