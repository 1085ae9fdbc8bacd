/*
 * Receives AdMob banner callbacks and only logs them. Leaving the app and opening a full-screen
 * view are ignored, and a failed request is logged without a retry.
 */
package go.play.plugin.ads.admob;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

import go.play.plugin.ads.util.Logger;

final class BannerListener implements AdListener{

	final AdMobBanner banner;
	
	BannerListener(AdMobBanner b){
		banner = b;
	}
	
	@Override
	public final void onDismissScreen(Ad ad) {
		Logger.info("AdMobBannerAdapter", "advertise dismissed:");
	};

	@Override
	public final void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		// A new request happens only through AdMobBanner.load().
		Logger.error("AdMobBannerAdapter", "receive advertise failed, the error code is:" + errorCode);
	}

	@Override
	public final void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public final void onPresentScreen(Ad ad) {
		
	}

	@Override
	public final void onReceiveAd(Ad ad) {
		Logger.info("AdMobBannerAdapter", "Received ad");
	}
}
