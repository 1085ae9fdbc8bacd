/*
 * Wraps one GamesClient. signIn() calls connect(), optionally logs, and then tells the registered
 * callbacks about success or failure by checking the connection straight away. Callbacks must be
 * registered before signing in, or the outcome goes unreported. An activity result carrying the
 * reconnect code drops the connection.
 */
package go.play.plugin.social.game.google;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

import go.play.plugin.ads.util.Logger;

/**
 * Keeps the connection to Google Play games and reports sign-in to its callbacks.
 */
public final class GameClient
{
    /** Answered by the games screens when the player signed out there. */
    static final int RESULT_RECONNECT_REQUIRED = 10001;

    public interface SignInCallbacks
    {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GamesClient games;
    private SignInCallbacks callbacks;
    private boolean logging;
    private String tag = "GameClient";

    public GameClient(Activity activity)
    {
        games = new GamesClient(activity);
    }

    public void registerCallbacks(SignInCallbacks callbacks, String[] scopes)
    {
        this.callbacks = callbacks;
    }

    public void enableLogging(boolean enabled, String tag)
    {
        logging = enabled;
        this.tag = tag;
    }

    public void connect(Activity activity)
    {
        signIn();
    }

    public void signIn()
    {
        games.connect();
        if (logging)
            Logger.info(tag, "signed in: " + games.isConnected());
        // Without registered callbacks the attempt still connects, but no one is told the outcome.
        if (callbacks == null)
            return;
        // Success is read from isConnected() right after connect(), not from a later event.
        if (games.isConnected())
            callbacks.onSignInSucceeded();
        else
            callbacks.onSignInFailed();
    }

    public void disconnect()
    {
        games.disconnect();
    }

    public void signOut()
    {
        games.signOut();
    }

    public boolean isSignedIn()
    {
        return games.isConnected();
    }

    public GamesClient getGames()
    {
        return games;
    }

    public void onActivityResult(int requestCode, int resultCode)
    {
        // Other result codes are ignored, and the request code is never checked.
        if (resultCode == RESULT_RECONNECT_REQUIRED)
            games.disconnect();
    }
}
