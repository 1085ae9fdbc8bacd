// Stand-in for the AdMob SDK (no ad service here): a full-screen ad. A load makes it ready;
// showing starts the one fixed activity ACTION_SHOW with the ad unit id as an extra, uses the
// ad up and reports it presented and dismissed.
package com.google.ads;

import android.app.Activity;
import android.content.Intent;

public class InterstitialAd implements Ad {
    public static final String ACTION_SHOW = "com.google.ads.AdActivity";

    private final Activity activity;
    private final String adUnitId;
    private AdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored and the ad is ready at once, not after a network load.
     */
    public void loadAd(AdRequest request) {
        ready = true;
        if (listener != null) {
            listener.onReceiveAd(this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        activity.startActivity(new Intent(ACTION_SHOW).putExtra("adUnitId", adUnitId));
        if (listener != null) {
            listener.onPresentScreen(this);
            listener.onDismissScreen(this);
        }
    }

    @Override
    public String toString() {
        return "InterstitialAd " + adUnitId;
    }
}
