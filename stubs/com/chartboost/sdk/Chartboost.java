// Stand-in for the Chartboost SDK (no ad service here). Caching asks the delegate and fills the
// cache at once; showing asks the delegate, uses the cached ad and keeps it on screen, over the
// started activity, until the back key dismisses it.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    public static final String DEFAULT_LOCATION = "Default";
    private static final String MORE_APPS = "MoreApps";

    private static Chartboost shared;

    private ChartboostDelegate delegate;
    private Activity started;
    private boolean firstSession = true;
    private final Set<String> cached = new HashSet<String>();
    private String onScreen;

    private Chartboost() {
    }

    public static Chartboost sharedChartboost() {
        if (shared == null) {
            shared = new Chartboost();
        }
        return shared;
    }

    /**
     * The activity, id and signature are ignored here, while the SDK takes the id and signature as
     * the app's credentials.
     */
    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Does nothing here; the SDK's startSession opens a session with the Chartboost service.
     */
    public void startSession() {
    }

    public void onStart(Activity activity) {
        started = activity;
    }

    public void onStop(Activity activity) {
        started = null;
        firstSession = false;
    }

    public void onDestroy(Activity activity) {
        onScreen = null;
    }

    public void cacheInterstitial() {
        cacheInterstitial(DEFAULT_LOCATION);
    }

    public void cacheInterstitial(String location) {
        if ((firstSession && !delegate.shouldRequestInterstitialsInFirstSession())
                || !delegate.shouldRequestInterstitial(location)) {
            return;
        }
        cached.add(location);
        delegate.didCacheInterstitial(location);
    }

    public boolean hasCachedInterstitial() {
        return cached.contains(DEFAULT_LOCATION);
    }

    public void showInterstitial() {
        if (started == null || onScreen != null || !cached.contains(DEFAULT_LOCATION)
                || !delegate.shouldDisplayInterstitial(DEFAULT_LOCATION)) {
            return;
        }
        cached.remove(DEFAULT_LOCATION);
        onScreen = DEFAULT_LOCATION;
        delegate.didShowInterstitial(DEFAULT_LOCATION);
    }

    public void cacheMoreApps() {
        if (delegate.shouldRequestMoreApps()) {
            cached.add(MORE_APPS);
            delegate.didCacheMoreApps();
        }
    }

    public boolean hasCachedMoreApps() {
        return cached.contains(MORE_APPS);
    }

    public void showMoreApps() {
        if (started == null || onScreen != null || !delegate.shouldDisplayMoreApps()) {
            return;
        }
        cached.remove(MORE_APPS);
        onScreen = MORE_APPS;
        delegate.didShowMoreApps();
    }

    /** Dismisses what is on screen; false when nothing was. */
    public boolean onBackPressed() {
        if (onScreen == null) {
            return false;
        }
        String location = onScreen;
        onScreen = null;
        if (MORE_APPS.equals(location)) {
            delegate.didDismissMoreApps();
        } else {
            delegate.didDismissInterstitial(location);
        }
        return true;
    }
}
