/*
 * Gives a game one entry point for game-service sign-in, leaderboards and scores, plus store
 * links, sharing, dialogs and toasts. The constructor picks a backend from the engine code, and
 * the GameService methods forward to it. The host Activity must call onStart, onStop and
 * onActivityResult from its own callbacks so the Google backend connects, disconnects and receives
 * results. UI work is posted with runOnUiThread, so those methods can be called from any thread.
 * Logging is turned on by a constructor flag or a marker file in external storage.
 */
package go.play.plugin.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import go.play.plugin.ads.util.Logger;
import go.play.plugin.social.util.ShareHelper;
import go.play.plugin.social.game.GamePlayer;
import go.play.plugin.social.game.GameService;
import go.play.plugin.social.game.ResultCallback;
import go.play.plugin.social.game.SignInListener;
import go.play.plugin.social.game.google.GameServiceProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SocialPlugin implements GameService
{
    private Activity activity;

    /**
     * Backend that the GameService calls are forwarded to; only the GOOGLE engine code assigns it.
     */
    private GameService service;
    Map extras;

    /**
     * Engine codes passed to the constructor; only GOOGLE is handled by the switch below.
     */
    public static final int GOOGLE = 0;
    public static final int FACEBOOK = 1;
    public static final int AMAZON = 2;

    /**
     * Same as the three-argument form with no sign-in listener.
     */
    public SocialPlugin(Activity activity, int engine)
    {
        this(activity, engine, null);
    }

    /**
     * Same as the full constructor with forced logging off.
     */
    public SocialPlugin(Activity activity, int engine, SignInListener signInListener)
    {
        this(activity, engine, signInListener, false);
    }

    public SocialPlugin(Activity activity, int engine, SignInListener signInListener, boolean forceLogEnabled)
    {
        this.activity = activity;
        // The assignment sets the process-wide Logger.enabled flag as well as testing it, so every
        // later Logger call in the library follows this choice; the version line is logged only
        // when it is true.
        if(Logger.enabled = forceLogEnabled || isLogSwitchOn(activity))
        {
            Logger.info("SocialPlugin", "SocialPlugin version:0.1.4");
        }

        extras = new HashMap();
        // Any engine code other than GOOGLE leaves service unset, so the methods that call through
        // service need GOOGLE.
        switch(engine)
        {
            case GOOGLE:
            {
                service = new GameServiceProxy(activity, signInListener);
                break;
            }
        }
    }

    /**
     * The log switch is on exactly when an entry named "go.play" exists at the root of external storage;
     * its contents are never read.
     */
    public static boolean isLogSwitchOn(Context context)
    {
        return new File(Environment.getExternalStorageDirectory() + File.separator + "go.play").exists();
    }

    public GamePlayer getCurrentPlayer()
    {
        return service.getCurrentPlayer();
    }

    public boolean isAvailable()
    {
        return service.isAvailable();
    }

    public boolean isSinedIn()
    {
        return service.isSinedIn();
    }

    public void loadFromCloud(int slot, ResultCallback callback)
    {
        if(service instanceof GameServiceProxy)
        {
        }
    }

    public void loadPlayerCenteredScores(String leaderboardId, int period, ResultCallback callback)
    {
        service.loadPlayerCenteredScores(leaderboardId, period, callback);
    }

    /**
     * Only the request and result codes reach the proxy; the Intent is not passed on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if(service instanceof GameServiceProxy)
            ((GameServiceProxy)service).handleActivityResult(requestCode, resultCode);
    }

    public void onPause()
    {
    }

    public void onResume()
    {
    }

    /**
     * Pair with onStop: the proxy connects its client here and disconnects it there, and it does
     * nothing if Play Services were unavailable at construction.
     */
    public void onStart()
    {
        if(service instanceof GameServiceProxy)
            ((GameServiceProxy)service).connect();
    }

    public void onStop()
    {
        if(service instanceof GameServiceProxy)
            ((GameServiceProxy)service).disconnect();
    }


    public void rate()
    {
        activity.runOnUiThread(new Runnable()
        {
            public final void run()
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                try
                {
                    activity.startActivity(intent);
                }
                catch(ActivityNotFoundException e)
                {
                    Logger.error("====SocialUtil====", e.getMessage());
                }
            }
        });
    }

    public void save2Cloud(int slot, byte[] data)
    {
        if(service instanceof GameServiceProxy)
        {
        }
    }

    public void share2Social(final String title, final String message)
    {
        activity.runOnUiThread(new Runnable()
        {
            public final void run()
            {
                ShareHelper.share(activity, title, message);
            }
        });
    }

    public void shareGame(final String gameName)
    {
        activity.runOnUiThread(new Runnable()
        {
            public final void run()
            {
                String appUrl = "market://details?id=" + activity.getPackageName();
                ShareHelper.share(activity, "%s - Play Free!".replace("%s", gameName), "Tap %u to start.".replace("%u", appUrl));
            }
        });
    }

    public void showAllLeaderboards()
    {
        service.showAllLeaderboards();
    }

    public void showDialog(final String title, final String message)
    {
        activity.runOnUiThread(new Runnable()
        {
            public final void run()
            {
                // The only button is a neutral Cancel with no listener, which just dismisses the
                // dialog.
                new AlertDialog.Builder(activity).setMessage(message).setTitle(title).setNeutralButton(android.R.string.cancel, null).show();
            }
        });
    }

    public void showLeaderboard(String leaderboardName)
    {
        service.showLeaderboard(leaderboardName);
    }

    public void showToast(final String message)
    {
        activity.runOnUiThread(new Runnable()
        {
            public final void run()
            {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void signIn()
    {
        service.signIn();
    }

    public void signOut()
    {
        service.signOut();
    }

    public void submitScore(String leaderboardName, long score)
    {
        service.submitScore(leaderboardName, score);
    }

    public void viewPublisherAllAppsInMarket(String keyword)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:\"" + keyword + '"'));
        try
        {
            activity.startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {
            // The same Intent object is reused with only its data changed, so it keeps
            // ACTION_VIEW.
            intent.setData(Uri.parse("http://market.android.com/search?q=pub:\"" + keyword + '"'));
            activity.startActivity(intent);
        }

    }

}
