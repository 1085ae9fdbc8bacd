// Stand-in for the Google Play games client (no sign-in service here): connect signs the player
// in, leaderboards keep the best score submitted, and their intents name the leaderboard and
// carry that score.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class GamesClient {
    public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_SCORE = "score";

    private final Map<String, Long> best = new HashMap<String, Long>();
    private boolean connected;

    public GamesClient(Context context) {
    }

    /**
     * Connects at once with no callback; the library connects asynchronously and reports through
     * listeners.
     */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public void signOut() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void submitScore(String leaderboardId, long score) {
        Long old = best.get(leaderboardId);
        if (old == null || score > old) {
            best.put(leaderboardId, score);
        }
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent(ACTION_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        if (best.containsKey(leaderboardId)) {
            intent.putExtra(EXTRA_SCORE, best.get(leaderboardId).longValue());
        }
        return intent;
    }

    public Intent getAllLeaderboardsIntent() {
        return new Intent(ACTION_ALL_LEADERBOARDS);
    }
}
