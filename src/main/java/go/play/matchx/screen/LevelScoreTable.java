package go.play.matchx.screen;

import java.util.ArrayList;

import go.play.matchx.MenuItem;

public final class LevelScoreTable extends ScoreTable {

	public LevelScoreTable(StateGame game, int score) {
		super(game, score);
	}

	@Override
	protected final String getStateName() {
		// The button reads Next only after a win, otherwise Restart.
		return game.isWin() ? "Next" : "Restart";
	}

	@Override
	protected final ArrayList loadScores(int gameScore) {
		ArrayList menuItems = new ArrayList();
		// The cast requires game to be a StateLevel. The level shows zero-padded, for example
		// "07".
		menuItems.add(new MenuItem("Level:", String.valueOf(((StateLevel)game).getLevelText())));	
		menuItems.add(new MenuItem("Score:", String.valueOf(gameScore)));
		
		return menuItems;
	}

}
