/*
 * Contract for a game backend: availability, sign-in state, sign-in and sign-out, score submission
 * and leaderboard display; SocialPlugin implements it and forwards each call to an instance.
 */
package go.play.plugin.social.game;

public interface GameService
{
    public abstract GamePlayer getCurrentPlayer();

    public abstract boolean isAvailable();

    public abstract boolean isSinedIn();

    public abstract void loadPlayerCenteredScores(String leaderboardName, int period, ResultCallback callback);

    public abstract void showAllLeaderboards();

    public abstract void showLeaderboard(String leaderboardName);

    public abstract void signIn();

    public abstract void signOut();

    public abstract void submitScore(String leaderboardName, long score);
}
