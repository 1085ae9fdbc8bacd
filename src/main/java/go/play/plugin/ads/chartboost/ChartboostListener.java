/*
 * Handles Chartboost delegate callbacks for the adapter. Most only log, the dismiss callbacks
 * request fresh content, and the should* answers control requesting and display. Every request is
 * allowed, while display of an interstitial depends on AdPlugin.sCancelInterstitial, which
 * ChartboostAdapter.show() clears. The callbacks use the static ChartboostAdapter.chartboost
 * rather than the adapter field; it is assigned before this delegate is passed to onCreate.
 */
package go.play.plugin.ads.chartboost;

import com.chartboost.sdk.ChartboostDelegate;

import go.play.plugin.ads.AdPlugin;
import go.play.plugin.ads.util.Logger;

final class ChartboostListener implements ChartboostDelegate{

	
	final ChartboostAdapter adapter;

	ChartboostListener(ChartboostAdapter chartboostAdapter){
		adapter = chartboostAdapter;
	}
	
	@Override
	public final void didCacheInterstitial(String location) {

		Logger.info("ChartBoostAdapter", "INTERSTITIAL '" + location + "' CACHED");
	}

	@Override
	public final void didCacheMoreApps() {
		Logger.info("ChartBoostAdapter", "MORE APPS CACHED");
	}

	@Override
	public final void didClickInterstitial(String location) {
		Logger.info("ChartBoostAdapter", "DID CLICK INTERSTITIAL '" + location + "'");
	}

	@Override
	public final void didClickMoreApps() {
		Logger.info("ChartBoostAdapter", "MORE APPS CLICKED");
	}

	@Override
	public final void didCloseInterstitial(String location) {
		Logger.info("ChartBoostAdapter", "INSTERSTITIAL '" + location + "' CLOSED");

	}

	@Override
	public final void didCloseMoreApps() {
		Logger.info("ChartBoostAdapter", "MORE APPS CLOSED");
	}

	@Override
	public final void didDismissInterstitial(String location) {
		Logger.info("ChartBoostAdapter", "didDismissInterstitial: INTERSTITIAL '" + location + "' DISMISSED");
		
		// Caches again at the same location so the next show for it can display without waiting
		// for a download.
		ChartboostAdapter.chartboost.cacheInterstitial(location);
		Logger.info("ChartBoostAdapter", "didDismissInterstitial: recache INTERSTITIAL '"+location);
	}

	@Override
	public final void didDismissMoreApps() {
		Logger.info("ChartBoostAdapter", "MORE APPS DISMISSED");
		// Requests More Apps content only when none is cached, avoiding a duplicate request.
		if (!ChartboostAdapter.chartboost.hasCachedMoreApps())
		ChartboostAdapter.chartboost.cacheMoreApps();
	}

	@Override
	public final void didFailToLoadInterstitial(String location) {
			Logger.info("ChartBoostAdapter", "INTERSTITIAL '" + location + "' REQUEST FAILED");
	}

	@Override
	public final void didFailToLoadMoreApps() {
		Logger.info("ChartBoostAdapter", "MORE APPS REQUEST FAILED");
	}

	@Override
	public final void didShowInterstitial(String location) {
		Logger.info("ChartBoostAdapter", "INTERSTITIAL '" + location + "' SHOWN");
	}

	@Override
	public final void didShowMoreApps() {
		Logger.info("ChartBoostAdapter", "MORE APPS SHOWED");
	}

	@Override
	public final boolean shouldDisplayInterstitial(String location) {
		Logger.info("ChartBoostAdapter", "SHOULD DISPLAY INTERSTITIAL '" + location + "'");
		Logger.debug("ChartBoostAdapter", "Interstitial ad is ready, and isCancelInterstitial:"+AdPlugin.sCancelInterstitial);
		// Inverts the flag: false lets the cached interstitial display, and true suppresses it.
		return !AdPlugin.sCancelInterstitial;
	}

	@Override
	public final boolean shouldDisplayLoadingViewForMoreApps() {
		// Shows Chartboost's loading view while More Apps content is fetched.
		return true;
	}

	@Override
	public final boolean shouldDisplayMoreApps() {
		Logger.info("ChartBoostAdapter", "SHOULD DISPLAY MORE APPS?");
		return true;
	}

	@Override
	public final boolean shouldRequestInterstitial(String location) {
		Logger.info("ChartBoostAdapter", "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
		return true;
	}

	@Override
	public final boolean shouldRequestInterstitialsInFirstSession() {
		// Lets the caching started in init() go ahead during the app's first session.
		return true;
	}


	@Override
	public final boolean shouldRequestMoreApps() {
		return true;
	}

}
