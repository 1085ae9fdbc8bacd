/*
 * On click, takes the game's getShareText() and hands it to the platform's share call. The game is
 * reached through the score table.
 */
package go.play.matchx.screen;

import go.play.engine.gui.input.ClickListener;

final class ShareScoreListener implements ClickListener {

	final ScoreTable scoreTable;

	ShareScoreListener(ScoreTable scoretable) {
		super();
		scoreTable = scoretable;
	}

	@Override
	public final void onClick() {
		scoreTable.game.mainGame.platform.share(scoreTable.game.getShareText());
	}
}
