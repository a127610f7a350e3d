// Stand-in for AppLovin MAX's banner view: an empty view that reports each load as loaded.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d("MaxAdView", "loadAd " + adUnitId);
        // Always reports loaded, synchronously; the real view loads asynchronously and can fail.
        listener.onAdLoaded(new MaxAd() {});
    }

    public void destroy() {
        Log.d("MaxAdView", "destroy " + adUnitId);
        listener = null;
    }
}
