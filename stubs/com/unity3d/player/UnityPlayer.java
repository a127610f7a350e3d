// Stand-in for Unity's player: a plain focusable view that logs what the activity hands it.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** No settings are stored, so the activity's defaults apply. */
    public Bundle getSettings() {
        return new Bundle();
    }

    public void init(int glesMode, boolean trueColor) {
        Log.d(TAG, "init " + glesMode + " " + trueColor);
    }

    public View getView() {
        return this;
    }

    public void quit() {
        Log.d(TAG, "quit");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent " + event);
        // Every event is reported as handled, whatever it is.
        return true;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // The message is only logged here, while Unity calls the named method on that game object.
        Log.d(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
