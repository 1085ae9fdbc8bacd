/*
 * Holds ad settings fetched as Umeng online parameters and pushes them into the ad adapters.
 * init() can apply the locally cached parameters at once, then asks Umeng for fresh ones. Each
 * arrival re-reads every parameter and re-runs the adapters' init() on the UI thread, which
 * creates any ad object whose id has just become available.
 */
package go.play.plugin.ads.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import go.play.plugin.ads.AdPlugin;

import org.json.JSONObject;

public abstract class AdConfig {

	public static String admobBannerId;
	public static String admobInterstitialId;
	public static String chartboostAppId;
	public static String chartboostAppSignature;
	
	
	// 插屏广告权重，默认为[5:5:0]
	public static int[] interstitialWeights = {5,5,0};
	
	public static boolean bannerEnabled = false;
	
	
	public static void init(final Context context, boolean loadFirst){
		if (loadFirst)
			readAdConfig(context);
		MobclickAgent.updateOnlineConfig(context);
		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {

			/**
			 * @param data
			 *            在线参数JSON表示
			 */
			@Override
			public final void onDataReceived(JSONObject data) {
				Logger.info("UmengUtils", "umeng onlineConfig onDataReceived");
				// The payload is only logged; the values are re-read through getConfigParams.
				if (data == null) {
					return;
				}

				Logger.info("UmengUtils", data.toString());
				readAdConfig(context);
			}

		});
		
		Logger.info("UmengUtils", "" + MobclickAgent.getConfigParams(context, "version"));
		
	}
	
	private static void readAdConfig(final Context context) {
		String s = MobclickAgent.getConfigParams(context, "banner");
		// Any value except "0", including null for a missing parameter, enables banners.
		bannerEnabled = !"0".equals(s);
		Logger.info("UmengUtils", "banner switch:" + bannerEnabled);

		readWeights(context);

		String ids = MobclickAgent.getConfigParams(context, "ads");
		Logger.info("UmengUtils", "interstitial vender ids:" + ids);
		// The expected form is the AdMob banner id and interstitial id, then a colon, then the
		// Chartboost app id and signature. For example, "b1,i1:c1,s1" gives banner "b1",
		// interstitial "i1", app id "c1" and signature "s1".
		String[] idsArray = ids.split(":");
		if (idsArray.length <= 0) {
			Logger.error("UmengUtils", "ad vender min length is 1 and curent length:" + idsArray.length);
		} else {
			String[] admobArray = idsArray[0].split(",");
			// Comma parts after the second are ignored, and the Chartboost part is read only after
			// valid AdMob ids.
			if (admobArray.length < 2) {
				Logger.error("UmengUtils", "admob id leng is wrong,curent length:" + admobArray.length);
			} else {
				admobBannerId = admobArray[0].trim();
				admobInterstitialId = admobArray[1].trim();
				if (idsArray.length > 1) {
					String c = idsArray[1];
					String[] chartboostArray = c.split(",");

					if (chartboostArray.length != 2) {
						Logger.error("UmengUtils", "ad vender's id leng is wrong,curent length:" + chartboostArray.length);
					} else {
						chartboostAppId = chartboostArray[0].trim();
						chartboostAppSignature = chartboostArray[1].trim();
					}
				}
			}

			// Runs whenever the split yields a part, even if the AdMob part was malformed, so the
			// adapters retry init() with whatever ids are now set. It needs an Activity context to
			// reach the UI thread.
			if (context instanceof Activity) {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AdPlugin.sAdMobBanner.init();
						AdPlugin.sAdMobInterstitial.init();
						AdPlugin.sChartBoost.init();
					}
				});
			}
		}
	}
	
	private static void readWeights(final Context context) {
		String weights = MobclickAgent.getConfigParams(context, "weight");
		Logger.info("UmengUtils", "interstitial vender weight:" + weights);
		// Fewer than two parts leaves the previous weights unchanged. Index 0 gates AdMob loading
		// and index 1 gates Chartboost loading. For example, "3:x:-2" becomes {3,0,0}, because
		// unparsable or negative entries count as zero.
		String[] weightArray = weights.split(":");
		if (weightArray.length >= 2) {			
			interstitialWeights = new int[weightArray.length];
			for (int i = 0; i < weightArray.length; i++){
				try {
					interstitialWeights[i] = Integer.parseInt(weightArray[i]);
				} catch(NumberFormatException nfe){
					interstitialWeights[i]= 0;
				}
				if (interstitialWeights[i] <0)
					interstitialWeights[i] = 0;
			}
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.FROYO)
				interstitialWeights [1] =0;
		}
	}
}
