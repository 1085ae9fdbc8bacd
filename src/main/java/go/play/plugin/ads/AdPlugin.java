/*
 * Wraps two interstitial vendors, an AdMob banner, Umeng analytics and an exit dialog behind one
 * object the game calls from any thread. The constructor fills the static adapter fields and loads
 * AdConfig, which the banner and interstitial code read afterwards. Anything that touches views or
 * shows an ad is posted to the activity's UI thread. showInterstitial picks a vendor at random by
 * configured weight, falls back to the other vendor when the pick is not ready, and returns 0 for
 * AdMob, 1 for Chartboost or -1 when nothing was asked to show.
 */
package go.play.plugin.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.umeng.analytics.MobclickAgent;

import go.play.plugin.ads.admob.AdMobBanner;
import go.play.plugin.ads.admob.AdMobInterstitial;
import go.play.plugin.ads.chartboost.AdAdapter;
import go.play.plugin.ads.chartboost.ChartboostAdapter;
import go.play.plugin.ads.util.AdConfig;
import go.play.plugin.ads.util.Logger;

import java.io.File;
import java.util.Random;

public class AdPlugin {
    Activity activity;
    /**
     * Optional gate that showInterstitial consults first; while it is null, every call goes on to
     * vendor selection.
     */
    protected InterstitialShowLogic interstitialShowLogic;
    /**
     * The adapters are static, so every AdPlugin instance shares them and each constructor call
     * replaces them.
     */
    public static AdMobInterstitial sAdMobInterstitial;
    public static AdMobBanner sAdMobBanner;
    public static ChartboostAdapter sChartBoost;
    public static boolean sCancelInterstitial = false;

    public interface InterstitialShowLogic {
        boolean isShowTime(String prop);
    }

    public AdPlugin(Activity activity) {
        this(activity, true, true);
    }

    public AdPlugin(Activity activity, boolean smart) {
        this(activity, true, smart);
    }

    public AdPlugin(Activity activity, boolean autoLoadBmp, boolean smart) {
        this.activity = activity;
        String path = Environment.getExternalStorageDirectory() + File.separator + "go.play";
        // Logging is on only when a directory named "go.play" exists at the root of external
        // storage.
        Logger.enabled = new File(path).exists();
        if (Logger.enabled) {
            Logger.info("AdPlugin", "AdsPlugin version:1.0.4");
        }
        sAdMobInterstitial = new AdMobInterstitial(activity);
        sAdMobBanner = new AdMobBanner(activity, autoLoadBmp, smart);
        sChartBoost = new ChartboostAdapter(activity);
        AdConfig.init(this.activity, true);
    }

    public void setInterstitialShowLogic(InterstitialShowLogic interstitialShowLogic) {
        this.interstitialShowLogic = interstitialShowLogic;
    }

    public void showBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMobBanner banner = sAdMobBanner;
                if (AdConfig.bannerEnabled) {
                    // The first call initialises the banner. Later calls only make an existing
                    // banner visible again, and nothing happens while bannerEnabled is false.
                    if (banner.adView == null) {
                        banner.init();
                    } else if (banner.adView.getVisibility() != View.VISIBLE) {
                        banner.adView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMobBanner banner = sAdMobBanner;
                // Does nothing if the banner was never created or is already GONE; GONE also frees
                // its layout space, unlike INVISIBLE.
                if (AdConfig.bannerEnabled && banner.adView != null
                        && View.GONE != banner.adView.getVisibility()) {
                    banner.adView.setVisibility(View.GONE);
                }
            }
        });
    }

    public int showInterstitial() {
        return showInterstitial(null);
    }

    public int showInterstitial(String prop) {
        if (interstitialShowLogic != null) {
            if (!interstitialShowLogic.isShowTime(prop)) {
                Logger.info("AdPlugin", "it's not show time, wait next time!");
                return -1;
            }
        }

        // Weights are summed so one random draw can split between vendors in proportion. Example:
        // weights {3,1} give sum 4, seeds 0–2 pick AdMob (75%) and seed 3 picks Chartboost. Any
        // seed at or above weight[0] picks Chartboost.
        int sum = 0;
        AdAdapter adapter = null;
        for (int i = 0; i < AdConfig.interstitialWeights.length; i++) {
            sum += AdConfig.interstitialWeights[i];
        }
        // All-zero weights disable interstitials, and the call returns -1 below.
        if (sum == 0) {
            adapter = null;
        } else {
            Random r = new Random();
            int seed = r.nextInt(sum);
            if (seed < AdConfig.interstitialWeights[0]) {
                Logger.info("AdPlugin", "Admob selected");
                adapter = sAdMobInterstitial;
            } else {
                Logger.info("AdPlugin", "chartboost selected");
                adapter = sChartBoost;
            }
        }
        if (null == adapter) {
            return -1;
        } else if (!adapter.isReady()) {
            // The vendor that was not ready is told to load so it may be ready next time, and the
            // other vendor is tried only if its weight is above zero.
            final AdAdapter chosen = adapter;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chosen.load();
                }
            });
            Logger.info("AdPlugin", "insterstial not ready, switch to another vender");
            adapter = null;
            if (chosen instanceof AdMobInterstitial && AdConfig.interstitialWeights[1] > 0) {
                Logger.info("AdPlugin", "swith to ChartBoost");
                adapter = sChartBoost;
            } else if (chosen instanceof ChartboostAdapter && AdConfig.interstitialWeights[0] > 0) {
                Logger.info("AdPlugin", "swith to Admob");
                adapter = sAdMobInterstitial;
            } else {
                Logger.info("AdPlugin", "no ad vender is valid, do nothing!");
            }
            if (null == adapter) {
                return -1;
            }
            // Readiness is checked on the calling thread but show runs later on the UI thread, so
            // the return code reports which vendor was asked to show, not that an ad appeared.
            if (adapter.isReady()) {
                final AdAdapter tmp = adapter;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tmp.show();
                    }
                });
                if (adapter instanceof AdMobInterstitial)
                    return 0;
                else
                    return 1;
            } else {
                // Neither vendor is ready; the fallback one is also told to load, and the caller
                // gets -1.
                final AdAdapter tmp = adapter;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tmp.load();
                    }
                });
                return -1;
            }
        }
        final AdAdapter chosen = adapter;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chosen.show();
            }
        });
        if (adapter instanceof AdMobInterstitial)
            return 0;
        else
            return 1;
    }

    public void showExitUI() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder;
                // The two-argument Builder with a theme exists only from Honeycomb (API 11), so
                // older devices get the default dialog style.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    builder = new AlertDialog.Builder(AdPlugin.this.activity);
                } else {
                    builder = new AlertDialog.Builder(AdPlugin.this.activity, AlertDialog.THEME_HOLO_DARK);
                }
                builder.setTitle("Confirm Exit")
                        .setMessage("Are you sure that you want to exit the game?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                // Confirming finishes the hosting activity; "No" needs no code
                                // because the dialog dismisses itself.
                                AdPlugin.this.activity.finish();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                // dismiss automatically
                            }
                        }).show();
            }
        });
    }

    public void showMoreApps() {
        sChartBoost.showMoreApps();
    }

    public void cancelInterstitial() {
        // Static, so the flag is shared across all AdPlugin instances.
        AdPlugin.sCancelInterstitial = true;
    }

    public Activity getMainActivity() {
        return this.activity;
    }

    public Chartboost getChartBoost() {
        return sChartBoost.getChartboost();
    }

    public boolean onBackPressed() {
        return sChartBoost.handleBackPressed();
    }

    public void onStart() {
        sChartBoost.onStart();
    }

    public void onStop() {
        sChartBoost.onStop();
    }

    public void onPause() {
        MobclickAgent.onPause(activity);
    }

    public void onResume() {
        MobclickAgent.onResume(activity);
        // Debug mode is switched on again on every resume.
        MobclickAgent.setDebugMode(true);
    }

    public void onDestroy() {
        // The banner view exists only if showBanner created it, so it is destroyed only when
        // present.
        if (sAdMobBanner.adView != null) {
            sAdMobBanner.adView.destroy();
        }
        sChartBoost.onDestroy();
    }

    public void setBannerPos(int type, int pos) {
        sAdMobBanner.setLayoutRules(type, pos);
    }

}
