// Stand-in for the Flurry agent: logs consent, sessions and events.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void updateFlurryConsent(FlurryConsent consent) {
        Log.d(TAG, "updateFlurryConsent " + consent.isGdprScope());
    }

    /**
     * Only logs here, unlike Flurry, which records the event for upload.
     */
    public static void logEvent(String eventId) {
        Log.d(TAG, "logEvent " + eventId);
    }

    public static void onStartSession(Context context) {
        Log.d(TAG, "onStartSession");
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "onEndSession");
    }
}
