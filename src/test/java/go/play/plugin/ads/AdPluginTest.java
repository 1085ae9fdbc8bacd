/*
 * Runs AdPlugin in a Robolectric activity, feeds it online parameters through SharedPreferences,
 * and resets the static vendor state before each test. The "ads" value holds the AdMob banner and
 * interstitial ids, a colon, then the Chartboost id and signature; "weight" holds colon-separated
 * interstitial weights, and "banner" is a switch. The tests then check how these values are
 * parsed, how showInterstitial picks a vendor by weight and falls back when one is not ready, the
 * reload on a connectivity change, the banner's life, the exit dialog and more apps.
 */
package go.play.plugin.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.google.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import go.play.plugin.ads.chartboost.ChartboostAdapter;
import go.play.plugin.ads.util.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AdPluginTest {
	Activity activity;

	/** The plug-in and the vendors keep static state: each test starts from none. */
	public static void resetVendors() throws Exception {
		AdConfig.admobBannerId = AdConfig.admobInterstitialId = null;
		AdConfig.chartboostAppId = AdConfig.chartboostAppSignature = null;
		// Default weights; a rejected weight value leaves these in place.
		AdConfig.interstitialWeights = new int[] {5, 5, 0};
		AdConfig.bannerEnabled = false;
		AdPlugin.sCancelInterstitial = false;
		// Clears every static field of type Chartboost, including Chartboost's shared instance, so
		// that the next sharedChartboost() builds a new object with an empty cache and
		// firstSession true.
		for (Class<?> c : new Class<?>[] {ChartboostAdapter.class, Chartboost.class})
			for (java.lang.reflect.Field f : c.getDeclaredFields())
				if (f.getType() == Chartboost.class) {
					f.setAccessible(true);
					f.set(null, null);
				}
	}

	/** Writes the online parameters that the Umeng stand-in serves. */
	public static void online(Context context, String... keyValues) {
		// clear() drops the parameters of an earlier call. keyValues alternates key and value, so
		// an odd count throws at keyValues[i + 1].
		android.content.SharedPreferences.Editor editor = context.getSharedPreferences(MobclickAgent.PREFERENCES, Context.MODE_PRIVATE).edit().clear();
		for (int i = 0; i < keyValues.length; i += 2) editor.putString(keyValues[i], keyValues[i + 1]);
		editor.commit();
	}

	@Before
	public void setUp() throws Exception {
		resetVendors();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	AdPlugin plugin(String... keyValues) {
		online(activity, keyValues);
		AdPlugin plugin = new AdPlugin(activity);
		// Runs what is queued on the main looper, so that work posted during construction is done
		// before onStart.
		shadowOf(Looper.getMainLooper()).idle();
		plugin.onStart();
		return plugin;
	}

	@Test
	public void onlineSettingsAreRead() {
		// "banner" 0 turns the banner off, but the ids still build the AdMob banner view and load
		// both interstitials.
		plugin("banner", "0", "weight", "3:7", "ads", "b1,i1:c1,s1");
		assertFalse(AdConfig.bannerEnabled);
		assertArrayEquals(new int[] {3, 7}, AdConfig.interstitialWeights);
		assertEquals("b1", AdConfig.admobBannerId);
		assertEquals("i1", AdConfig.admobInterstitialId);
		assertEquals("c1", AdConfig.chartboostAppId);
		assertEquals("s1", AdConfig.chartboostAppSignature);
		assertNotNull(AdPlugin.sAdMobBanner.adView);
		assertTrue(AdPlugin.sAdMobInterstitial.isReady());
		assertTrue(AdPlugin.sChartBoost.isReady());
	}

	@Test
	public void badOnlineSettingsAreSkipped() throws Exception {
		// "a" and -2 become weight 0 while 4 is kept. Chartboost without a signature is dropped
		// while AdMob's interstitial id is read. With no "banner" key, which reads as "", the
		// banner is on.
		plugin("weight", "a:-2:4", "ads", "b1,i1:c1");
		assertTrue(AdConfig.bannerEnabled);
		assertArrayEquals(new int[] {0, 0, 4}, AdConfig.interstitialWeights);
		assertEquals("i1", AdConfig.admobInterstitialId);
		assertNull(AdConfig.chartboostAppId);

		resetVendors();
		// A single weight is refused and the defaults stay. An AdMob part with only one id voids
		// the whole "ads" value, Chartboost's part too.
		plugin("weight", "9", "ads", "b1:c1,s1");
		assertArrayEquals(new int[] {5, 5, 0}, AdConfig.interstitialWeights);
		assertNull(AdConfig.admobBannerId);
		assertNull(AdConfig.chartboostAppId);
		assertNull(AdPlugin.sAdMobBanner.adView);
	}

	@Test
	public void theReceiverReloadsTheSettingsOnlyWhenConnected() {
		plugin("weight", "3:7", "ads", "b1,i1:c1,s1");
		online(activity, "weight", "2:8", "ads", "b1,i1:c1,s1");
		AdPluginReceiver receiver = new AdPluginReceiver();
		// A broadcast saying there is no connectivity changes nothing; the plain one reloads the
		// new 2:8 weights.
		receiver.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new int[] {3, 7}, AdConfig.interstitialWeights);
		receiver.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new int[] {2, 8}, AdConfig.interstitialWeights);
	}

	@Test
	public void theWeightsPickTheVendor() {
		AdPlugin plugin = plugin("weight", "1:1", "ads", "b1,i1:c1,s1");
		// Weights set after loading decide the pick. {1, 0} takes AdMob, index 0, which starts its
		// ad activity. {0, 1} takes Chartboost, index 1, whose ad the back key then dismisses. {0,
		// 0} gives -1.
		AdConfig.interstitialWeights = new int[] {1, 0};
		assertEquals(0, plugin.showInterstitial("win"));
		assertEquals(InterstitialAd.ACTION_SHOW, shadowOf(activity).getNextStartedActivity().getAction());
		AdConfig.interstitialWeights = new int[] {0, 1};
		assertEquals(1, plugin.showInterstitial("win"));
		assertTrue(plugin.onBackPressed());
		AdConfig.interstitialWeights = new int[] {0, 0};
		assertEquals(-1, plugin.showInterstitial("win"));
	}

	@Test
	public void aVendorThatIsNotReadyLoadsAndTheOtherShows() {
		// With weight 0 the AdMob interstitial is made but not loaded.
		AdPlugin plugin = plugin("weight", "0:1", "ads", "b1,i1:c1,s1");
		assertFalse(AdPlugin.sAdMobInterstitial.isReady());
		// AdMob now has weight but is not loaded, so a pick of it passes to Chartboost and no
		// activity starts.
		AdConfig.interstitialWeights = new int[] {1, 1};
		// Whichever is picked, Chartboost shows.
		assertEquals(1, plugin.showInterstitial("pause"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void noReadyVendorShowsNothing() {
		AdPlugin plugin = plugin("weight", "0:1", "ads", "b1,i1");
		AdConfig.interstitialWeights = new int[] {1, 0};
		// There are no Chartboost ids and the AdMob ad is unloaded, so nothing is shown.
		assertEquals(-1, plugin.showInterstitial("pause"));
		// Asked to load, it shows the next time.
		assertEquals(0, plugin.showInterstitial("pause"));
		AdConfig.interstitialWeights = new int[] {1, 1};
		// A show logic that answers false vetoes every interstitial, even with a vendor ready.
		plugin.setInterstitialShowLogic(prop -> false);
		assertEquals(-1, plugin.showInterstitial("pause"));
	}

	@Test
	public void cancelStopsAChartboostDisplayUntilTheNextShow() {
		AdPlugin plugin = plugin("weight", "0:1", "ads", "b1,i1:c1,s1");
		// cancelInterstitial makes the delegate refuse the next direct Chartboost display, so back
		// finds nothing on screen. showInterstitial lifts the cancel and the ad shows.
		plugin.cancelInterstitial();
		plugin.getChartBoost().showInterstitial();
		assertFalse(plugin.onBackPressed());
		assertEquals(1, plugin.showInterstitial());
		assertTrue(plugin.onBackPressed());
	}

	@Test
	public void theBannerComesOnceItsIdIsKnown() {
		AdPlugin plugin = plugin();
		plugin.showBanner();
		assertNull(AdPlugin.sAdMobBanner.adView);
		AdConfig.admobBannerId = "b1";
		AdConfig.bannerEnabled = true;
		plugin.showBanner();
		View banner = AdPlugin.sAdMobBanner.adView;
		assertTrue(AdPlugin.sAdMobBanner.adView.isShown());
		plugin.hideBanner();
		assertEquals(View.GONE, banner.getVisibility());
		plugin.showBanner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		plugin.setBannerPos(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		ViewGroup parent = (ViewGroup) banner.getParent();
		plugin.onDestroy();
		assertEquals(-1, parent.indexOfChild(banner));
	}

	@Test
	public void exitAsksAndYesFinishes() {
		plugin().showExitUI();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Confirm Exit", shadowOf(dialog).getTitle().toString());
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreAppsShowWhileTheActivityIsStarted() {
		AdPlugin plugin = plugin("ads", "b1,i1:c1,s1");
		// Shown while the activity is started, more apps is dismissed by the first back, and a
		// second back finds nothing. After onStop nothing shows at all.
		plugin.showMoreApps();
		assertTrue(plugin.onBackPressed());
		assertFalse(plugin.onBackPressed());
		plugin.onStop();
		plugin.showMoreApps();
		assertFalse(plugin.onBackPressed());
	}
}
