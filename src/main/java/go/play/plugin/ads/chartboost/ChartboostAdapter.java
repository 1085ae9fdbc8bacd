/*
 * Adapts Chartboost interstitials to AdAdapter and forwards activity lifecycle events to the SDK.
 * The SDK object is a static field, so every adapter instance and the static helpers share one
 * session. Each member checks it for null and does nothing until init() has found both the app id
 * and the signature in AdConfig. init() registers ChartboostListener, which re-caches after
 * dismissal and uses AdPlugin.sCancelInterstitial to decide whether a cached interstitial is
 * displayed.
 */
package go.play.plugin.ads.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import go.play.plugin.ads.AdPlugin;
import go.play.plugin.ads.util.AdConfig;
import go.play.plugin.ads.util.Logger;

public final class ChartboostAdapter implements AdAdapter{

	static Chartboost chartboost;
	
	private Activity activity;
	
	public static Chartboost getChartboost(){
		return chartboost;
	}
	
	
	public static void showMoreApps(){
		if (null !=chartboost)
		chartboost.showMoreApps();
	}
	
	/**
	 * @return : false if Chartboost is not initialized, else the result of its onBackPressed()
	 */
	public static boolean handleBackPressed(){
		return null ==chartboost ? false : chartboost.onBackPressed();
	}
	
	private ChartboostDelegate listener = new ChartboostListener(this);
	
	
	public ChartboostAdapter(Activity act){
		activity = act;
		init();
	}
	
	/*
	 * (non-Javadoc)
	 * @see go.play.plugin.ads.chartboost.AdAdapter#isReady()
	 */
	@Override
	public final boolean isReady() {
		return null !=chartboost ? chartboost.hasCachedInterstitial() : false;
	}

	/*
	 * (non-Javadoc)
	 * @see go.play.plugin.ads.chartboost.AdAdapter#load()
	 */
	@Override
	public final boolean load() {
		if(null !=chartboost){
			chartboost.cacheInterstitial();
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see go.play.plugin.ads.chartboost.AdAdapter#show()
	 */
	@Override
	public final boolean show() {
		// Clears the cancel flag before asking Chartboost to show, because
		// ChartboostListener.shouldDisplayInterstitial refuses display while the flag is true.
		AdPlugin.sCancelInterstitial = false;
		if(null !=chartboost)
		chartboost.showInterstitial();
		return false;
	}

	public final void init() {
		if (null ==chartboost){
			Logger.info("ChartBoostAdapter", "start initChartboost， sChartboostAppID："+AdConfig.chartboostAppId+"; sChartboostAppSignature set:"+(null !=AdConfig.chartboostAppSignature));
			if (null !=AdConfig.chartboostAppId
					&& null !=AdConfig.chartboostAppSignature
				){
			 // onCreate precedes startSession, and both precede caching. The weight at index 1
			 // decides whether an interstitial is cached right away.
			 chartboost = Chartboost.sharedChartboost();  
			 chartboost.onCreate(activity,  
					AdConfig.chartboostAppId,  
					AdConfig.chartboostAppSignature,  
					listener); 
			chartboost.startSession(); 
			
			// 按配置权重进行chartboost插屏广告加载
			if (AdConfig.interstitialWeights[1] > 0) {
				load();
			}
			
			}
		}
	}

	/**
	 * Mirrors the activity lifecycle calls of the same name, passing the activity given at
	 * construction.
	 */
	public final void onStart() {
		if (null !=chartboost)
		chartboost.onStart(activity);
	}

	public final void onStop() {
		if (null !=chartboost)
		chartboost.onStop(activity);
	}

	public final void onDestroy() {
		if (null !=chartboost)
		chartboost.onDestroy(activity);
	}
}
