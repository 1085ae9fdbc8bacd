/*
 * Receives AdMob interstitial callbacks for one AdMobInterstitial and mostly logs them. Its only
 * action is to request a fresh ad after each dismissal.
 */
package go.play.plugin.ads.admob;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

import go.play.plugin.ads.util.Logger;

final class InterstitialListener implements AdListener {
	final AdMobInterstitial interstitial;
	
	InterstitialListener(AdMobInterstitial in){
		interstitial = in;
	}
	
	@Override
	public final void onDismissScreen(Ad ad) {
		Logger.info("AdMobInterstitialAdapter","advertise dismissed:"+ad.toString());
		// Requests the next ad with the owner's shared AdRequest right after dismissal, so a later
		// show() can find isReady() true without an explicit load().
		interstitial.interstitialAd.loadAd(interstitial.adRequest);
	};

	@Override
	public final void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		Logger.error("AdMobInterstitialAdapter", "receive [mInterstitialAd] advertise failed, the error code is:"+ errorCode);		
	}

	@Override
	public final void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public final void onPresentScreen(Ad ad) {
	}

	@Override
	public final void onReceiveAd(Ad ad) {
		Logger.info("AdMobInterstitialAdapter", "Received interstitial ad");
	}
}
