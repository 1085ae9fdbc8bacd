// Stand-in for the AdMob SDK (no ad service here): a banner view; a load fills it at once.
package com.google.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private final AdSize size;
    private final String adUnitId;
    private AdListener listener;
    private boolean ready;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        this.size = size;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored and the ad arrives at once; the SDK fetches it over the network.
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

    /** Takes the banner off the screen for good. */
    public void destroy() {
        ready = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public String toString() {
        return "AdView " + size + " " + adUnitId;
    }
}
