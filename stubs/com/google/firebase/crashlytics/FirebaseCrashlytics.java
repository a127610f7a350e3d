// Stand-in for Firebase Crashlytics: logs the collection switch.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // The flag is only logged here, while Crashlytics stores and applies it.
        Log.d("FirebaseCrashlytics", "setCrashlyticsCollectionEnabled " + enabled);
    }
}
