/*
 * Runs SocialPlugin with Google Play games in a Robolectric activity and reads what it starts from
 * the shadow activity. It covers sign-in tied to onStart and onStop, leaderboards only while
 * signed in, the result code that signs out, sharing through a chooser, market pages with a web
 * fallback, and dialogs and toasts.
 */
package go.play.plugin.social;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.games.GamesClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import go.play.plugin.social.game.SignInListener;

@RunWith(RobolectricTestRunner.class)
public class SocialPluginTest {
	Activity activity;
	SocialPlugin social;
	/**
	 * Counts onSignInSucceeded calls, to see that signing in twice reports only once.
	 */
	int signedIn;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		social = new SocialPlugin(activity, SocialPlugin.GOOGLE, new SignInListener() {
			public void onSignInFailed() {
			}

			public void onSignInSucceeded() {
				signedIn++;
			}
		});
	}

	/**
	 * Idles the main looper first so that starts posted to it are seen; gives null when nothing
	 * was started.
	 */
	Intent started() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startSignsInAndSignOutSignsOut() {
		assertTrue(social.isAvailable());
		assertFalse(social.isSinedIn());
		social.onStart();
		assertTrue(social.isSinedIn());
		assertEquals(1, signedIn);
		// Already signed in, so the listener is not called again.
		social.signIn();
		assertEquals(1, signedIn);
		social.signOut();
		assertFalse(social.isSinedIn());
		social.signIn();
		assertTrue(social.isSinedIn());
		social.onStop();
		assertFalse(social.isSinedIn());
	}

	@Test
	public void leaderboardsOpenOnlyWhenSignedIn() {
		// Signed out: none of these three calls starts anything.
		social.showAllLeaderboards();
		social.submitScore("easy", 40);
		social.showLeaderboard("easy");
		assertNull(started());

		social.onStart();
		social.showAllLeaderboards();
		assertEquals(GamesClient.ACTION_ALL_LEADERBOARDS, started().getAction());
	}

	@Test
	public void aSubmittedScoreReachesItsLeaderboard() {
		social.onStart();
		social.submitScore("easy", 40);
		// A lower score does not replace the 40 already on the leaderboard.
		social.submitScore("easy", 30);
		social.showLeaderboard("easy");
		Intent board = started();
		assertEquals("easy", board.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
		assertEquals(40, board.getLongExtra(GamesClient.EXTRA_SCORE, 0));
	}

	@Test
	public void signingOutOnTheGamesScreenIsSeenOnReturn() {
		social.onStart();
		// RESULT_OK keeps the player signed in; result code 10001 from the same request signs them
		// out.
		social.onActivityResult(9999, Activity.RESULT_OK, null);
		assertTrue(social.isSinedIn());
		social.onActivityResult(9999, 10001, null);
		assertFalse(social.isSinedIn());
	}

	@Test
	public void sharingOpensAChooserWithTheText() {
		social.share2Social("MatchX", "I got 120");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent as its EXTRA_INTENT, and that intent carries the text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I got 120", send.getStringExtra(Intent.EXTRA_TEXT));

		// The subject adds " - Play Free!" to the name, and the text links to the app's own market
		// page.
		social.shareGame("MatchX");
		send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("MatchX - Play Free!", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Tap market://details?id=" + activity.getPackageName() + " to start.", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void marketPagesOpenWithAWebFallback() {
		social.rate();
		assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());

		// With activity checking on, a start whose intent resolves to nothing fails. Only the web
		// search has a handler, so the plugin's fallback is what starts.
		shadowOf(activity.getApplication()).checkActivities(true);
		ResolveInfo web = new ResolveInfo();
		web.activityInfo = new ActivityInfo();
		web.activityInfo.packageName = "browser";
		web.activityInfo.name = "Browser";
		Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=pub:\"go\""));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(webIntent, web);
		social.viewPublisherAllAppsInMarket("go");
		assertEquals(webIntent.getDataString(), started().getDataString());
	}

	@Test
	public void dialogAndToastShow() {
		social.showDialog("Title", "Message");
		social.showToast("Saved");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}
}
