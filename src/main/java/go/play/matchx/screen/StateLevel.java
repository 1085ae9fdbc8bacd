/*
 * Level-based mode: tapping a gem selects the group findMatchAt returns for it, and tapping inside
 * that group again commits it as the match, scoring toward a per-level target. The difficulty
 * picks the prefs key holding saved progress, the LevelRules that produce targets, and the board
 * size. score, state, board and the gem positions come from StateGame. This class overrides its
 * hooks for selection, matching, drawing and end of game, and refreshes progressText whenever the
 * score or the target changes.
 */
package go.play.matchx.screen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import go.play.matchx.MainGame;
import go.play.matchx.FloatingText;
import go.play.matchx.screen2.GameAssets;
import go.play.matchx.core.Board;
import go.play.matchx.core.BoardMatch2;
import go.play.matchx.core.LevelRules;
import go.play.matchx.core.Match;
import go.play.matchx.core.MultipleMatch;
import go.play.matchx.core.Position;

public final class StateLevel extends StateGame {

	private Match selection;
	private FloatingText moveHint;
	
	/**
	 * True through the two-argument constructor. When false, onBoardReady commits the current
	 * selection as soon as the board is ready.
	 */
	private boolean isUnlimited;
	
	private int level;
	private int levelTarget;
	private String levelText;
	private String progressText;

	private LevelRules scoreRules;

	public StateLevel(MainGame game, MainGame.Difficult difficulty) {
		this(game, difficulty, true);
	}

	public StateLevel(MainGame game, MainGame.Difficult difficulty, boolean unlimited) {
		super(game, difficulty);
		
		this.isUnlimited = unlimited;
		
		int savedLevel = 0;
		switch(difficulty) {
			// The default branch serves Master and any difficulty not listed. Each branch reads
			// that mode's saved level from prefs and picks its LevelRules arguments.
			default: {
				savedLevel = (int)game.prefs.getLong("master");
				this.scoreRules = new LevelRules(400, 30, 1000);
			} break;
			
			case Normal: {
				savedLevel = (int)game.prefs.getLong("normal");
				this.scoreRules = new LevelRules(600, 40, 1500);
			} break;
			
			case Easy: {
				savedLevel = (int)game.prefs.getLong("easy");
				this.scoreRules = new LevelRules(800, 50, 3000);
			}  break;
		}
				
		// Play resumes one level past the saved value. A saved 4 gives level 5, and an unsaved
		// key, read as 0, gives level 1.
		this.level = savedLevel + 1; 
		this.levelTarget = this.scoreRules.targetFor(this.level);
		this.progressText = this.score + " / " + this.levelTarget;
		
		this.updateLevelText();
	}
	
	private void updateLevelText() {
		// Pads single digits to two characters: level 7 becomes "07", while 12 stays "12".
		if(this.level < 10) {
			this.levelText = "0" + this.level;
		}
		else {
			this.levelText = this.level + "" ;
		}
	}

	@Override
	protected final int scoreForMatch(int matchSize) {
		// The score grows faster than linearly with group size. Size 2 gives (0 + 10) × 2 = 20,
		// size 3 gives 15 × 3 = 45, and size 4 gives 20 × 4 = 80.
		return ((matchSize - 2) * 5 + 10) * matchSize;
	}

	@Override
	protected final void drawBackground(SpriteBatch batch) {
		batch.draw(GameAssets.scoreBackground, 160, 55);
		
		// Draw progress
		GameAssets.normalFont.draw(batch, this.settings.localize("Target"), 164, 20);
		// Subtracting the layout width right-aligns the progress text at x 360. The level text
		// below is right-aligned at x 88 the same way.
		GameAssets.scoreFont.draw(batch, this.progressText, 360 - new GlyphLayout(GameAssets.scoreFont, this.progressText).width, 64);
				
		batch.draw(GameAssets.timeBackground, 10, 55);
		
		// Draw level
		GameAssets.normalFont.draw(batch, this.settings.localize("Level"), 14, 20);
		GameAssets.scoreFont.draw(batch, this.levelText, 88 - new GlyphLayout(GameAssets.scoreFont, this.levelText).width, 64);
		
		// The base class draws last, so its output lands on top of these panels.
		super.drawBackground(batch);
	}

	@Override
	protected final void onGemSelected(Position position) {
		// New selection
		if(this.state == State.Wait) {
			this.state = State.SelectedGem;
			this.selectedGem.row = position.row;
			this.selectedGem.col = position.col;
			this.selection = ((BoardMatch2)this.board).findMatchAt(position.row, position.col);
			
			if(this.selection.size() > 1) {
				// Each new selection of two or more gems restarts timeLeft at 5.
				this.timeLeft = 5;
				// Cells are 62 units apart with a 5-unit inset. The group centre's row drives x
				// and its col drives y, the same mapping drawSelection uses.
				this.moveHint = new FloatingText(this.mainGame, GameAssets.scoreFont, this.scoreForMatch(this.selection.size()), 
											   this.boardOrigin.x + this.selection.getCenter().row * 62 + 5.0f, 
											   this.boardOrigin.y + this.selection.getCenter().col * 62 + 5.0f, true);
			}
			else {
				this.moveHint = null;
			}
		}
		// Modify selection
		else if(this.state == State.SelectedGem) {
			// Select another group
			if(!this.selection.hasPosition(position)) {
				this.selectedGem.row = position.row;
				this.selectedGem.col = position.col;
				this.selection = ((BoardMatch2)this.board).findMatchAt(position.row, position.col);
				
				if(this.selection.size() > 1) {
					this.timeLeft = 5;
					this.moveHint = new FloatingText(this.mainGame, GameAssets.scoreFont, this.scoreForMatch(this.selection.size()), 
												   this.boardOrigin.x + this.selection.getCenter().row * 62 + 5.0f, 
												   this.boardOrigin.y + this.selection.getCenter().col * 62 + 5.0f, true);
				}
				else {
					this.moveHint = null;
				}
			}
			// Remove group
			else {
				// A tap inside the current group copies selectedGem into swapGem and moves to
				// SwappingGems, which leads on to trySwap.
				this.swapGem.row = this.selectedGem.row;
				this.swapGem.col = this.selectedGem.col;
				this.state = State.SwappingGems;
			}
		}
	}

	@Override
	protected final boolean trySwap(Position position, Position position2) {
		boolean stable = true;
		
		this.matches = new MultipleMatch();
		
		// The selected group becomes the only match when it has two or more gems. A lone gem
		// produces no match, and the method returns false.
		if(this.selection.size() > 1) {
			this.matches.add(this.selection);
		}
		else {
			stable = false;
		}

		return stable;
	}

	@Override
	protected final void drawSelection(SpriteBatch batch) {
		// Draws the selector over every cell of the current selection, using the same 62-unit grid
		// as the hint.
		for(Position position : this.selection) {
			// Draw selection
			batch.setColor(1, 1, 1, 1);
			batch.draw(GameAssets.selector, (int)this.boardOrigin.x + position.row * 62, (int)this.boardOrigin.y + position.col * 62);
			batch.setColor(1, 1, 1, 1);
		}
		
		// Draw score
		if(this.moveHint != null) {			
			this.moveHint.render();
		}
	}

	@Override
	protected final Board createBoard() {
		// Easy uses 3, Normal uses 4, and any other difficulty uses 5 as the BoardMatch2 argument.
		int size = 5;
		
		if(MainGame.Difficult.Easy == this.difficulty) {
			size = 3;
		} else if(MainGame.Difficult.Normal == this.difficulty) {
			size = 4;
		}
		
		return new BoardMatch2(size);
	}

	@Override
	protected final ScoreTable createScoreTable() {
		return new LevelScoreTable(this, score);
	}

	@Override
	protected final void onBoardReady() {
		// In limited mode the existing selection is committed right away, exactly as a second tap
		// inside the group would do.
		if(!this.isUnlimited) {		
			this.swapGem.row = this.selectedGem.row;
			this.swapGem.col = this.selectedGem.col;
			this.state = State.SwappingGems;
		}
	}

	@Override
	protected final void onFallingComplete() {
		// Check unsolvable
		if(this.board.findSolutions().isEmpty()) {
			this.state = State.TimeFinished;
			this.randomizeBoard();
		}
	}

	@Override
	protected final void finishGame() {
		// The stored best is a level number, not a score. It is saved only on a win at a level
		// above the current best.
		if(this.isWin() && this.level > this.getBestScore()) {
			this.saveBestScore(this.level);
		}
		
		this.mainGame.platform.playEvent(this.isWin() ? "win" : "pause");
	}

	@Override
	protected final boolean isWin() {
		// The score must strictly exceed the target: a score exactly equal to levelTarget is not a
		// win.
		return this.score > this.levelTarget;
	}
	
	@Override
	protected final void updateScoreText() {
		super.updateScoreText();
		
		this.progressText = this.score + " / " + this.levelTarget;
	}

	@Override
	protected final void resetGame() {
		super.resetGame();
		
		this.progressText = this.score + " / " + this.levelTarget;
	}
	
	@Override
	public final String getShareText() {
		// Maps Easy to "easy", Normal to "normal" and anything else to "master", matching the
		// constructor's default branch.
		return "Amazing! I pass level " + this.level + " in " + (MainGame.Difficult.Easy == difficulty ? "easy" : MainGame.Difficult.Normal == difficulty ? "normal" : "master") 
													  + " mode.\r";
	}

	/**
	 * Advances the level, its text and its target, but leaves score unchanged. progressText
	 * therefore shows the current score against the new target.
	 */
	public final void nextLevel() {
		this.level++;
		this.updateLevelText();
		this.levelTarget = this.scoreRules.targetFor(this.level);
		this.progressText = this.score + " / " + this.levelTarget;
	}
	
	public final String getLevelText() {
		return this.levelText;
	}

}
