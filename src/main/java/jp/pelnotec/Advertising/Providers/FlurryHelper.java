/*
 * Forwards one named event to Flurry with no parameters attached.
 */
package jp.pelnotec.Advertising.Providers;

import com.flurry.android.FlurryAgent;

public class FlurryHelper
{
    public static void reportFlurryWithEvent(String event)
    {
        FlurryAgent.logEvent(event);
    }
}
