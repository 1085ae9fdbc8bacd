/*
 * Shows the end-of-game overlay: a result title, the score rows returned by the subclass's
 * loadScores, two menu labels in equal-width columns, and share and ranking icons. The constructor
 * builds the entries, lays out the title and the table, and loads the scores. render draws only
 * while state is ShowScores. touchDown unprojects the pointer and turns a hit in a label column
 * into either a replay of the owning StateGame or a screen change named by the entry's value.
 */
package go.play.matchx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import go.play.engine.gui.input.HitArea;
import go.play.matchx.ScoreEntry;
import go.play.matchx.screen2.GameAssets;

import java.util.ArrayList;

public abstract class ScoreTable extends BaseScreen {
	
	public ScoreTable(StateGame game, int score) {
		super(game);
		shareButton.listener = new ShareScoreListener(this);
		rankButton.listener = new ShareBestListener(this);
		entries = new ArrayList<ScoreEntry>();
		entries.add(new ScoreEntry(settings.localize("Menu"), "StateMenu"));
		entries.add(new ScoreEntry(settings.localize(getStateName()), "StateGame2"));
		// With two entries 100 pixels high under a top of 560, the bottom becomes 760; touchDown
		// widens this band by 10 on each side for label hits.
		tableBottom = tableTop + entries.size() * entryHeight;
		iconWidth = GameAssets.menuHighlight.getRegionWidth() * 0.75f;
		state = State.RequestPlayerName;
		this.score = score;
		scoreList = loadScores(this.score);
		title = settings.localize(game.isWin()? "Complete!" : "You Lost!");
		GlyphLayout bounds = new GlyphLayout(GameAssets.menuFont, title);
		// Centers the title between x = 22 and x = 480: a 200-pixel title starts at (458 - 200) /
		// 2 + 22 = 151.
		titlePosition = new Vector2((480 - 22 - bounds.width) / 2 + 22, 144);
		scorePosition = new Vector2(140, 260);
		scoreRowHeight = 60;
		boolean getListEntry = scoreList.size() < 5;
		for (int i = 0, n = scoreList.size(); i < n && !getListEntry; i++) {
			if (this.score > Integer.parseInt(scoreList.get(i).getValue())) {
				getListEntry = true;
			}
		}
		state = State.ShowScores;
		this.won = game.isWin();
	}

	@Override
	public final void render() {
		SpriteBatch batch = this.game.mainGame.getBatch();
		if (state == State.ShowScores) {
			// Title
			GameAssets.menuFont.setColor(0, 0, 0, 0.5f);
			GameAssets.menuFont.draw(batch, title, (int)titlePosition.x + 4, (int)titlePosition.y + 4);
			GameAssets.menuFont.setColor(Color.WHITE);
			GameAssets.menuFont.draw(batch, title, (int)titlePosition.x, (int)titlePosition.y);
			// High Scores
			for (int i = 0, n = scoreList.size(); i < n; i++) {
				// Score rows step 60 pixels from y = 260, with each value 140 pixels right of its
				// label.
				GameAssets.normalFont.draw(batch, scoreList.get(i).getLabel(), (int)scorePosition.x, (int)scorePosition.y + scoreRowHeight * i);
				GameAssets.normalFont.draw(batch, scoreList.get(i).getValue(), (int)scorePosition.x + 140, (int)scorePosition.y + scoreRowHeight * i);
			}
			// Menu options
			for (int i = 0, n = entries.size(); i < n; i++) {
				GlyphLayout bounds = new GlyphLayout(GameAssets.menuFont, entries.get(i).getLabel());
				GameAssets.menuFont.setColor(0, 0, 0, 0.5f);
				// Each entry is centered in a column 480 / n wide, so with two entries the second
				// label starts at 240 + (240 - width) / 2. This half-transparent black draw, 2
				// pixels off, is the shadow under the white text.
				GameAssets.menuFont.draw(batch, entries.get(i).getLabel(), i*(480/n) + (480/n - bounds.width)/2, tableTop + 2);
				GameAssets.menuFont.setColor(Color.WHITE);
				GameAssets.menuFont.draw(batch, entries.get(i).getLabel(), i*(480/n) + (480/n - bounds.width)/2, tableTop);
				batch.draw(GameAssets.menuHighlight, i*(480/n) + (480/n - iconWidth)/2, tableTop, iconWidth, GameAssets.menuHighlight.getRegionHeight());
			}
			batch.setColor(Color.WHITE);
			batch.draw(GameAssets.share, 158, buttonY, 72, 72);
			batch.draw(GameAssets.ranking, 250, buttonY, 72, 72);
		}
	}
	
	protected abstract String getStateName();
	
	protected abstract ArrayList<ScoreEntry> loadScores(int score);
	
	@Override
	public final boolean touchDown(int button) {
		if (button == 0) {
			this.touchPoint.x = Gdx.input.getX(); this.touchPoint.y = Gdx.input.getY();
			this.game.mainGame.getCamera().unproject(this.touchPoint);
			int selected = -1;
			if (touchPoint.y >= tableTop - 10 && touchPoint.y < tableBottom + 10) {
				// Integer division by the column width picks the entry: with two entries, x = 300
				// gives 300 / 240 = 1, the replay entry.
				selected = (int)touchPoint.x / (480 / entries.size());
			}
			if (selected >= 0) {
				GameAssets.sfxSelect.play();
				switch (selected) {
				// Index 1 resets the game's own values, puts it back to Loading, and moves a won
				// StateLevel to its next level.
				case 1:
					game.onResume();
					game.reset();
					if (game instanceof StateLevel && won) {
						((StateLevel)game).nextLevel();
					}
					break;
				default:
					// Other indexes use the entry's value as the screen name, so index 0 opens
					// "StateMenu".
					this.game.mainGame.showScreen(entries.get(selected).getValue());
				}
			} else if (shareButton.contains((int)this.touchPoint.x, (int)this.touchPoint.y)) {
				GameAssets.sfxSelect.play();
			} else if (rankButton.contains((int)this.touchPoint.x, (int)this.touchPoint.y)) {
				GameAssets.sfxSelect.play();
			}
		}
		return false;
	}

	HitArea shareButton = new HitArea(new Rectangle(158, buttonY, 72, 72));
	HitArea rankButton = new HitArea(new Rectangle(250, buttonY, 72, 72));
	
	private State state;
	private ArrayList<ScoreEntry> scoreList;
	String title;
	private Vector2 titlePosition;
	private int score;
	private Vector2 scorePosition;
	private int scoreRowHeight;

	private int entryHeight = 100;
	private int  tableTop = 560;
	private int tableBottom = 260;
	private ArrayList<ScoreEntry> entries;
	float iconWidth;
	boolean won;
	
	/**
	 * Shared by the button hit areas and the icon draws, so each icon lines up with its touch
	 * rectangle.
	 */
	protected static float buttonY = 410;

	public enum State {
		RequestPlayerName,
		ShowScores,
	}
}
