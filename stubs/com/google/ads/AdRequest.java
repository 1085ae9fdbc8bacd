// Stand-in for the AdMob SDK (no ad service here): a request for an ad.
package com.google.ads;

public class AdRequest {
    /**
     * No constants here; the SDK's ErrorCode has values such as NO_FILL and NETWORK_ERROR.
     */
    public enum ErrorCode {
    }
}
