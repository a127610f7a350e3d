/*
 * Runs as one Robolectric test with no assertions, so it fails only if a call throws; its output
 * is the log it prints.
 */
package jp.pelnotec.pongtoss;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start as the game's Unity scripts see it: starts the activity, lets the banner delay pass,
 * makes the plug-in and calls a few of its methods, presses back and prints the log.
 * Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // Routing ShadowLog to standard output makes every SDK line appear in the run's output.
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Idling for four seconds also runs the posted AppLovin setup, so the rewarded ad exists
        // before the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        CommonPlugin plugin = new CommonPlugin();
        plugin.openWebWithLink("https://example.com/");
        plugin.reportScore("0", 120);
        plugin.reportToFlurry("GAME_START");
        if (CommonPlugin.canShowRewardVideo()) {
            plugin.showRewardVideo();
        }
        activity.onBackPressed();
    }
}
