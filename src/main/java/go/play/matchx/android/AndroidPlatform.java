/*
 * Maps each Platform request to an Android plug-in call. Game events become interstitials,
 * difficulty indexes become named social leaderboards, and shares become a text post titled with
 * the activity's title.
 */
package go.play.matchx.android;

import android.app.Activity;

import go.play.matchx.Platform;
import go.play.plugin.ads.AdPlugin;
import go.play.plugin.social.SocialPlugin;

/**
 * The game's platform on Android: ads through AdPlugin, leaderboards and sharing through
 * SocialPlugin.
 */
public final class AndroidPlatform implements Platform {
	/** Leaderboard ids by difficulty. */
	static final String[] LEADERBOARDS = {"easy", "normal", "master"};

	final Activity activity;
	final AdPlugin ads;
	final SocialPlugin social;

	public AndroidPlatform(Activity activity) {
		this.activity = activity;
		ads = new AdPlugin(activity);
		social = new SocialPlugin(activity, SocialPlugin.GOOGLE);
	}

	@Override
	public void playEvent(String event) {
		ads.showInterstitial(event);
	}

	@Override
	public void saveScore(int difficulty, long score) {
		// The difficulty must be 0, 1 or 2, otherwise the array lookup throws
		// ArrayIndexOutOfBoundsException; for example, 1 submits to "normal".
		social.submitScore(LEADERBOARDS[difficulty], score);
	}

	@Override
	public void share(String text) {
		// String.valueOf turns a null title into the text "null" instead of passing null.
		social.share2Social(String.valueOf(activity.getTitle()), text);
	}

	@Override
	public void showLeaderboard(int difficulty) {
		social.showLeaderboard(LEADERBOARDS[difficulty]);
	}

	@Override
	public void showAllLeaderboards() {
		social.showAllLeaderboards();
	}

	@Override
	public void showMoreApps() {
		ads.showMoreApps();
	}
}
