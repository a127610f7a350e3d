// Stand-in for GameAnalytics: logs the build and keys it is started with.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    public static void configureBuild(String build) {
        Log.d(TAG, "configureBuild " + build);
    }

    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        Log.d(TAG, "initializeWithGameKey " + gameKey + " " + secretKey);
    }
}
