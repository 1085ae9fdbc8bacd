// Stand-in for Google Play services (no such service here): reports the services present.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        // The same result on every device, while the library checks the services actually
        // installed.
        return 0;
    }
}
