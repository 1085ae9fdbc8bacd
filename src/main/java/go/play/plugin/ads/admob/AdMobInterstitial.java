/*
 * Wraps one AdMob interstitial. init() creates it once the configured id exists, registers
 * InterstitialListener, and preloads it when the first interstitial weight is positive. Repeat
 * calls to init() create nothing new once interstitialAd is set, and the listener reloads the ad
 * after each dismissal.
 */
package go.play.plugin.ads.admob;

import android.app.Activity;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import go.play.plugin.ads.chartboost.AdAdapter;
import go.play.plugin.ads.util.AdConfig;
import go.play.plugin.ads.util.Logger;

public final class AdMobInterstitial implements AdAdapter {

	public AdMobInterstitial(Activity act){
		activity = act;
		init();
	}
	
	Activity activity;
	InterstitialAd interstitialAd = null;
	public AdRequest adRequest = new AdRequest();
	private AdListener adListener = new InterstitialListener(this);

	/*
	 * (non-Javadoc)
	 * @see go.play.plugin.ads.chartboost.AdAdapter#isReady()	 */
	@Override
	public final boolean isReady() {
		// Reports false while no id has arrived and the ad has not been created.
		return (null !=interstitialAd) ? interstitialAd.isReady() : false;
	}
	
	/*
	 * (non-Javadoc)
	 * @see go.play.plugin.ads.chartboost.AdAdapter#load()	 */
	@Override
	public final boolean load() {
		if(null !=interstitialAd)
			interstitialAd.loadAd(adRequest);
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see go.play.plugin.ads.chartboost.AdAdapter#show()	 */
	@Override
	public final boolean show() {
		interstitialAd.show();
		return false;
	}

	public final void init() {
		if (null ==interstitialAd && null !=AdConfig.admobInterstitialId){
			try {
				interstitialAd = new InterstitialAd(activity,AdConfig.admobInterstitialId);
				interstitialAd.setAdListener(adListener);
				
				// 按配置权重进行admob插屏广告加载
				if (AdConfig.interstitialWeights[0] > 0) {
					Logger.info("AdMobInterstitialAdapter", "mInterstitialAd created & weight>0, start load Interstitial Ad! ");
					load();
				}
			} catch (Exception e) {
				// Creation errors are only logged, which leaves the adapter without a loaded ad.
				Logger.info("AdMobInterstitialAdapter", "mInterstitialAd created error:"+ e.getMessage());
			}
		}
	}
}
