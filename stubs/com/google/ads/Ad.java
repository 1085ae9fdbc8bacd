// Stand-in for the AdMob SDK (no ad service here): an ad that can be loaded and shown.
package com.google.ads;

/**
 * Declares no methods here, unlike the SDK's Ad, which declares loadAd, isReady, setAdListener and
 * stopLoading.
 */
public interface Ad {
}
