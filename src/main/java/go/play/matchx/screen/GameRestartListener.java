/*
 * Connects a clickable control to a StateGame, so activating the control brings up that game's
 * pause view.
 */
package go.play.matchx.screen;

import go.play.engine.gui.input.ClickListener;

final class GameRestartListener implements ClickListener {

	final StateGame game;

	GameRestartListener(StateGame stategame) {
		super();
		game = stategame;
	}

	@Override
	public final void onClick() {
		// Every click opens the pause table.
		game.showPauseTable();
	}
}
