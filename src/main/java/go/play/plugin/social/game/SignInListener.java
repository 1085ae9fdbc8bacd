/*
 * Two callbacks, one for each outcome of a sign-in attempt.
 */
package go.play.plugin.social.game;

/**
 * Told how a sign-in ended.
 */
public interface SignInListener
{
    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
