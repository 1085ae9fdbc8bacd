package go.play.plugin.social.game;

/**
 * Receives the result of a game service request.
 */
public interface ResultCallback
{
}
