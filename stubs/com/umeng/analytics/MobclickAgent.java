// Stand-in for the Umeng analytics SDK (no analytics service here). The online parameters live
// in the app's SharedPreferences "umeng_online_config"; a missing key reads as "".
// updateOnlineConfig hands them to the listener as a JSONObject on the main thread.
package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public final class MobclickAgent {
    public static final String PREFERENCES = "umeng_online_config";

    private static UmengOnlineConfigureListener listener;

    private MobclickAgent() {
    }

    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setOnlineConfigureListener(UmengOnlineConfigureListener l) {
        listener = l;
    }

    public static void updateOnlineConfig(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDataReceived(new JSONObject(
                            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getAll()));
                }
            }
        });
    }

    /**
     * onResume and onPause do nothing here; the Umeng SDK records sessions in them.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
