// Stand-in for AppLovin's privacy settings: logs each flag it is handed.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinPrivacySettings {
    private static final String TAG = "AppLovinPrivacySettings";

    /**
     * Only logs; the real setters store each flag.
     */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        Log.d(TAG, "setHasUserConsent " + hasUserConsent);
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        Log.d(TAG, "setIsAgeRestrictedUser " + isAgeRestrictedUser);
    }
}
