/*
 * Creates an AdMob banner view from the configured unit id, places it over the activity inside a
 * full-screen RelativeLayout, and can start loading it. The constructor calls init(), but init()
 * returns early while AdConfig has no banner id, so AdConfig calls init() again once ids arrive.
 * The null check on adView means repeated calls create the view only once. Load results go to
 * BannerListener and are not returned to the caller.
 */
package go.play.plugin.ads.admob;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import go.play.plugin.ads.chartboost.AdAdapter;
import go.play.plugin.ads.util.AdConfig;
import go.play.plugin.ads.util.Logger;

public final class AdMobBanner implements AdAdapter {
	
	public AdMobBanner(Activity act, boolean loadAutomatic , boolean smartBanner){
		activity = act;
		autoLoad = loadAutomatic;
		this.smartBanner = smartBanner;
		init();
	}

	public AdView adView = null;
	public AdRequest adRequest = new AdRequest();
	private AdListener adListener = new BannerListener(this);

	Activity activity;
	RelativeLayout.LayoutParams layoutParams;
	boolean autoLoad,smartBanner;	
	
	/**
	 * Replaces the view's layout rules with two RelativeLayout verbs, for example ALIGN_PARENT_TOP
	 * and CENTER_HORIZONTAL to move the banner to the top. Has no effect until init() has created
	 * adView.
	 */
	public final void setLayoutRules(int horizontalLayout, int verticalLayout){
		if (null != adView){
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(horizontalLayout);
			layoutParams.addRule(verticalLayout);
			adView.setLayoutParams(layoutParams);
		}
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see go.play.plugin.ads.chartboost.AdAdapter#isReady()
	 */
	@Override
	public final boolean isReady() {
		return adView.isReady();
	}
	/*
	 * (non-Javadoc)
	 * @see go.play.plugin.ads.chartboost.AdAdapter#load()
	 */
	@Override
	public final boolean load() {
		// Starts an asynchronous request whose outcome arrives through BannerListener, so false is
		// returned regardless.
		adView.loadAd(adRequest);
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see go.play.plugin.ads.chartboost.AdAdapter#show()
	 */
	@Override
	public final boolean show() {
		// Does nothing, because the banner is already visible once init() adds it to the activity.
		return false;
	}

	public final void init() {

		if(null == adView){
			Logger.info("AdMobBannerAdapter", "sAdmobBannerUnitID: "+AdConfig.admobBannerId);
			if (null == AdConfig.admobBannerId)
				return;
			adView = new AdView(activity,(!smartBanner) ? AdSize.BANNER : AdSize.SMART_BANNER , AdConfig.admobBannerId);
			adView.setFocusable(false);
			
			RelativeLayout layout = new RelativeLayout(activity);
			layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Uses bottom-centre placement unless setLayoutRules stored other parameters.
			adView.setLayoutParams(null!=layoutParams ? layoutParams : lp);
			layout.addView(adView);
			
			// addContentView stacks the match-parent wrapper on top of the activity's existing
			// content.
			activity.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			adView.setAdListener(adListener);
			// Loading starts here only when the caller asked for it and the online banner switch
			// is on; otherwise load() must be called explicitly.
			if (autoLoad){
				if (AdConfig.bannerEnabled) {
					Logger.info("AdMobBannerAdapter", "mAdBanner created, start load banner");
					load();
				}
			}
		}
	}

}
