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
		// Hands the game's getDifficultyIndex() to the platform, which shows that leaderboard.
		scoreTable.game.mainGame.platform.showLeaderboard(scoreTable.game.getDifficultyIndex());
	}

}
