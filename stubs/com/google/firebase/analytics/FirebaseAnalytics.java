// Stand-in for Firebase Analytics: logs that it was started.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        Log.d("FirebaseAnalytics", "getInstance");
        // Each call builds a new object, unlike Firebase, which returns one shared instance.
        return new FirebaseAnalytics();
    }
}
