/*
 * Adapts a GameClient to GameService and receives its sign-in callbacks. The constructor builds
 * the client, registers itself for callbacks and checks once whether Google Play Services are
 * usable. Each operation is gated on that cached result, and leaderboards, score submission and
 * sign-out also require a signed-in client. A call made when these conditions fail does nothing,
 * without an error. Sign-in outcomes are passed on to the optional listener, and connect and
 * disconnect are driven by the host's lifecycle through SocialPlugin.
 */
package go.play.plugin.social.game.google;

import android.app.Activity;
import android.os.Build;

import com.google.android.gms.common.GooglePlayServicesUtil;

import go.play.plugin.ads.util.Logger;
import go.play.plugin.social.game.GamePlayer;
import go.play.plugin.social.game.GameService;
import go.play.plugin.social.game.ResultCallback;
import go.play.plugin.social.game.SignInListener;

public final class GameServiceProxy
    implements GameService, GameClient.SignInCallbacks
{

    private Activity activity;
    private GameClient client;
    private SignInListener listener;
    protected boolean logEnabled = false;
    private boolean servicesAvailable;

    public GameServiceProxy(Activity activity, SignInListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        client = new GameClient(activity);
        // Registers this proxy as the callback target, so onSignInSucceeded and onSignInFailed
        // below receive the client's results.
        client.registerCallbacks(this, new String[0]);
        if(logEnabled)
        {
            client.enableLogging(logEnabled, "GameServiceProxy");
        }
        // Availability is fixed here and never rechecked: false below Froyo, or if the check
        // throws, otherwise true only when the utility returns 0, ConnectionResult.SUCCESS.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
        {
            servicesAvailable = false;
        } else
        {
            try
            {
                servicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.activity) == 0;
            }
            catch (Exception e)
            {
                Logger.error("GameServiceProxy", "isGooglePlayServicesAvailable error:" + e.getMessage());
                servicesAvailable = false;
            }
        }
    }

    /**
     * Relays the client's result to the listener, if one was supplied at construction.
     */
    public final void onSignInFailed()
    {
        if(listener != null)
            listener.onSignInFailed();
    }

    public final void onSignInSucceeded()
    {
        if(listener != null)
            listener.onSignInSucceeded();
    }

    /**
     * The client sees activity results only when services are available, which matches the state
     * in which connect ran.
     */
    public final void handleActivityResult(int requestCode, int responseCode)
    {
        if(isAvailable())
            client.onActivityResult(requestCode, responseCode);
    }

    public final GamePlayer getCurrentPlayer()
    {
        return null;
    }

    public final boolean isAvailable()
    {
        return servicesAvailable;
    }

    /**
     * Checks availability first, so the client is not asked about sign-in state when Play Services
     * are unusable.
     */
    public final boolean isSinedIn()
    {
        if(!isAvailable())
        {
            return false;
        } else
        {
            return client.isSignedIn();
        }
    }

    public final void loadPlayerCenteredScores(String leaderboardName, int period, ResultCallback callback)
    {
    }

    public final void showAllLeaderboards()
    {
        // The leaderboard screen's result comes back through the Activity's onActivityResult with
        // request code 9999 and reaches the client through handleActivityResult.
        if(isSinedIn())
            activity.startActivityForResult(client.getGames().getAllLeaderboardsIntent(), 9999);
    }

    public final void showLeaderboard(String leaderboardName)
    {
        if(isSinedIn())
            activity.startActivityForResult(client.getGames().getLeaderboardIntent(leaderboardName), 9999);
    }

    public final void signIn()
    {
        // Skips sign-in when already signed in, so repeated calls do not restart the client's
        // sign-in flow.
        if(isAvailable() && !isSinedIn())
            client.signIn();
    }

    public final void signOut()
    {
        if(isSinedIn())
            client.signOut();
    }

    public final void submitScore(String leaderboardName, long score)
    {
        if(isSinedIn())
            client.getGames().submitScore(leaderboardName, score);
    }

    /**
     * Passes the Activity to the client on each connect, so connect must be called again after a
     * matching disconnect.
     */
    public final void connect()
    {
        if(isAvailable())
            client.connect(activity);
    }

    public final void disconnect()
    {
        if(isAvailable())
            client.disconnect();
    }
}
