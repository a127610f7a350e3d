// Stand-in for the Facebook SDK: logs the auto-logging switch.
package com.facebook;

import android.util.Log;

public class FacebookSdk {
    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        Log.d("FacebookSdk", "setAutoLogAppEventsEnabled " + enabled);
    }
}
