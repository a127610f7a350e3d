// Stand-in for the Tenjin SDK: logs each event with the key it was made for.
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {
    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static TenjinSDK getInstance(Context context, String apiKey) {
        // Each call builds a new object, unlike Tenjin, which returns one shared instance.
        return new TenjinSDK(apiKey);
    }

    public void eventWithName(String name) {
        Log.d("TenjinSDK", "eventWithName " + name + " " + apiKey);
    }
}
