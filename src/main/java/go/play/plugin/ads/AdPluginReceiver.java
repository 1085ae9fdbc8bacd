/*
 * Reacts to connectivity broadcasts by reloading AdConfig once the active network reports itself
 * connected. A lost-connection broadcast is only logged, and any failure while querying the
 * network is caught and logged, not thrown.
 */
package go.play.plugin.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import go.play.plugin.ads.util.AdConfig;
import go.play.plugin.ads.util.Logger;

public class AdPluginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = "AdPluginReceiver";
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            Logger.info(tag, "netWork has lost");
        } else {
            try {
                // getActiveNetworkInfo returns null when there is no default network; the toString
                // call then throws, and the catch below logs that.
                NetworkInfo activeNetInfo = ((ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                Logger.info(tag, activeNetInfo.toString() + " {isConnected = "
                        + activeNetInfo.isConnected() + "}");
                if (activeNetInfo.isConnected()) {
                    // Re-runs configuration with false, where the AdPlugin constructor passes
                    // true.
                    AdConfig.init(context, false);
                }
            } catch (Exception e) {
                Logger.info(tag, e.getMessage());
            }
        }
    }

}
