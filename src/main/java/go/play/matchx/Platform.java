/*
 * AndroidPlatform implements this through plug-ins, and DesktopLauncher implements it as log
 * lines.
 */
package go.play.matchx;

/**
 * What the game asks of the system it runs on: ads, leaderboards and sharing.
 */
public interface Platform {
	/** A moment in the game ("win", "pause") when an interstitial may show. */
	void playEvent(String event);

	/**
	 * The difficulty is an index; AndroidPlatform maps 0, 1 and 2 to its three leaderboards.
	 */
	void saveScore(int difficulty, long score);

	void share(String text);

	/** Shows the leaderboard of one difficulty. */
	void showLeaderboard(int difficulty);

	/** Shows all leaderboards. */
	void showAllLeaderboards();

	/** Shows more apps. */
	void showMoreApps();
}
