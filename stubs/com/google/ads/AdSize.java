// Stand-in for the AdMob SDK (no ad service here): banner sizes.
package com.google.ads;

/**
 * An enum of two sizes here; the SDK's AdSize is a class with more sizes.
 */
public enum AdSize {
    BANNER, SMART_BANNER
}
