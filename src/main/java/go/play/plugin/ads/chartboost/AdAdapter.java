/*
 * Each call returns a flag telling whether readiness, loading or showing succeeded.
 */
package go.play.plugin.ads.chartboost;

/**
 * One ad vendor's interstitial as AdPlugin drives it.
 */
public interface AdAdapter {
	boolean isReady();

	boolean load();

	boolean show();
}
