package go.play.matchx.screen;

import go.play.engine.gui.input.ClickListener;

final class ShareBestListener implements ClickListener {

	final ScoreTable scoreTable;

	ShareBestListener(ScoreTable scoretable) {
		super();
		scoreTable = scoretable;
	}

	@Override
	public final void onClick() {
		// Passes the game's getDifficultyIndex() result straight to the platform share call.
		scoreTable.game.mainGame.platform.share(scoreTable.game.getDifficultyIndex());
	}

}
