package go.play.plugin.social.game;

/**
 * The signed-in player of a game service.
 */
public interface GamePlayer
{
}
