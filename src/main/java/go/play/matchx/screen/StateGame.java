/*
 * Runs one timed match-three round. update advances a State machine each frame, and render draws
 * the board from the same state, stateTime and grid fall data, so every animation is an
 * interpolation over the current state's elapsed time. Subclasses supply the board, swap rule, gem
 * selection, score table and reaction to finished drops. Touches and keys go either to the board
 * or, while a pause or score overlay is up, to that overlay. Best scores are kept per difficulty
 * in preferences and sent to the platform.
 */
package go.play.matchx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import go.play.engine.gui.input.HitArea;
import go.play.matchx.Animation;
import go.play.matchx.Settings;
import go.play.matchx.FloatingText;
import go.play.matchx.MainGame;
import go.play.matchx.MainGame.Difficult;
import go.play.matchx.core.Board;
import go.play.matchx.core.Match;
import go.play.matchx.core.MultipleMatch;
import go.play.matchx.core.Position;
import go.play.matchx.screen2.GameAssets;

import java.util.ArrayList;

/**
 * Match board screen driven by a State machine in update; timed states count stateTime up to a
 * duration, then move on and reset it to 0.
 */
public abstract class StateGame extends GameScreenBase {
	
	public StateGame(MainGame game, Difficult difficulty) {
		super(game);
		this.difficulty = difficulty;
		shapeRenderer = new ShapeRenderer();
		// Uses the camera's combined matrix so drawDim's rectangle is in the same 480-by-800 world
		// units as the batch.
		shapeRenderer.setProjectionMatrix(game.getCamera().combined);
		settings = Settings.getInstance();
		state = State.Loading;
		board = this.createBoard();

		timeText = "1:30";
		selectedGem = new Position(-1, -1);
		swapGem = new Position(-1, -1);
		animations = new ArrayList<FloatingText>();
		touchPoint = new Vector3();
		particleTemplate = new ParticleEffect();
		particleTemplate.load(Gdx.files.internal("gfx/particleStars"), Gdx.files.internal("gfx"));
		particles = new ArrayList<ParticleEffect>();
		stateTime = 0;
		animDuration = 0.3d;
		initialDuration = 1.0d;
		hintDuration = 1.0d;
		hintTimer = -1;
		combo = 1;
		// resetGame needs the board made by createBoard above, because it generates the first
		// gems.
		this.resetGame();
		pauseButton = new HitArea(pauseButtonBounds);
		pauseButton.listener = new GameRestartListener(this);
	}
	
	protected abstract ScoreTable createScoreTable();

	@Override
	public final void update(double delta) {
		touchPoint.x = Gdx.input.getX(); touchPoint.y = Gdx.input.getY();
		mainGame.getCamera().unproject(touchPoint);
		// While Loading nothing else updates; once the asset manager reports done, onShow starts
		// music and input and the initial drop begins.
		if (state == State.Loading) {
			if (mainGame.getAssets().update()) {
				this.onShow();
				state = State.InitialGems;
			}
		} else if (state != State.ShowingPauseTable) {
			for (int i = 0, n = particles.size(); i < n; i++) {
				particles.get(i).update(Gdx.graphics.getDeltaTime());
			}
			onUpdate(delta);
			
			// timeLeft acts as an idle countdown: when it runs below zero outside the end states,
			// the board's first solution is shown as a hint for hintDuration and the countdown
			// restarts at 5 seconds. Clearing gems and resetGame also set it back to 5.
			timeLeft -= delta;
			if (timeLeft < 0.0d && state != State.TimeFinished && state != State.ShowingScoreTable) {
				this.hint = this.board.findSolutions().get(0);
				this.hintTimer = this.hintDuration;
				timeLeft = 5.0d;
			}
			
			// After a removal the next element shifts into index i, so i and n are both
			// decremented to check it and keep the bound right.
			for (int i = 0, n = animations.size(); i < n; i++) {
				if (animations.get(i).isFinished()) {
					animations.remove(i);
					i--;
					n--;
				}
			}
			for (int i = 0, n = particles.size(); i < n; i++) {
				if (particles.get(i).isComplete()) {
					particles.remove(i);
					i--;
					n--;
				}
			}
	
			if (state == State.InitialGems) {
				stateTime += delta;
				if (stateTime >= initialDuration) {
					state = State.Wait;
					board.resetBoard();
					stateTime = 0;
				}
			}
			// combo drops to 0 on every frame spent in Wait, so it counts the successful swaps
			// since the board last waited.
			if (state == State.Wait) { combo = 0; }
	
			if (state == State.SelectedGem) {
				stateTime += delta;
				// While the state stays SelectedGem, onBoardReady runs once every animDuration
				// (0.3 s) and the timer restarts.
				if (stateTime >= animDuration) {
					onBoardReady();
					stateTime = 0;
				}
			}
	
			if (state == State.SwappingGems) {
				stateTime += delta;
				if (stateTime >= animDuration) {
					// A failed swap toggles swapReversed. The first failure exchanges selectedGem
					// and swapGem so the same animation carries both gems back. The second
					// failure, after that return animation, ends in Wait.
					if (trySwap(selectedGem, swapGem)) {
						state = State.DisappearingGems;
						combo++;
						playComboSound();
						spawnMatches();
					} else { // swap back
						swapReversed = !swapReversed;
						if (swapReversed) { // swap back
							int iTmp = selectedGem.row;
							int jTmp = selectedGem.col;
							selectedGem.row = swapGem.row; selectedGem.col = swapGem.col;
							swapGem.row = iTmp; swapGem.col = jTmp;
						} else {
							state = State.Wait;
						}
					}
					stateTime = 0;
				}
			}
	
			if (state == State.DisappearingGems) {
				timeLeft = 5.0d;
				stateTime += delta;
				// After the fade, every gem of every match is cleared and resolveBoard is called
				// before FallingGems animates the drop.
				if (stateTime >= animDuration) {
					state = State.FallingGems;
					for (int i = 0; i < matches.size(); i++) {
						for (int k = 0; k < matches.get(i).size(); k++) {
							board.clearSquare(matches.get(i).get(k).row, matches.get(i).get(k).col);
						}
					}
					board.resolveBoard();
					stateTime = 0;
				}
			}
			if (state == State.FallingGems) {
				stateTime += delta;
				if (stateTime >= animDuration) {
					GameAssets.sfxFall.play();
					state = State.Wait;
					stateTime = 0;
					board.resetBoard();
					// onFallingComplete runs once the state is already Wait and resetBoard has
					// run, so a subclass may move the state on from here.
					onFallingComplete();
				}
			} else if (state == State.DisappearingBoard) {
				stateTime += delta;
				if (stateTime >= initialDuration) {
					state = State.InitialGems;
					board.generateBoard();
					stateTime = 0;
				}
			} else if (state == State.TimeFinished) {
				stateTime += delta;
				if (stateTime >= initialDuration) {
					// After the board has slid out for initialDuration, the score table is built
					// and finishGame stores a new best score.
					this.scoreTable = createScoreTable();
					state = State.ShowingScoreTable;
					finishGame();
					stateTime = 0;
				}
			}
			if (hintTimer > 0.0d) {
				hintTimer -= Gdx.graphics.getDeltaTime();
			}
		}
	}

	protected void onUpdate(double delta) {}

	protected abstract void onFallingComplete();

	protected void finishGame() {
		// The best score is written only when the current score is strictly greater than the
		// stored one.
		if (score > this.getBestScore()) {
			this.saveBestScore(score);
		}
		mainGame.platform.playEvent(isWin()? "win" : "pause");
	}

	void showPauseTable() {
		pauseTable = new PauseScreen(this);
		state = State.ShowingPauseTable;
		mainGame.platform.playEvent("pause");
	}

	@Override
	public final void render() {
		SpriteBatch batch = mainGame.getBatch();
		if (state != State.Loading) {
			batch.draw(GameAssets.boardBackground, 0, 0);
			drawBackground(batch);
			// The board and the hint are hidden while the score table is up, but the background
			// still shows behind it.
			if (state != State.ShowingScoreTable) {
				for (int i = 0; i < board.width; i++) {
					for (int j = 0; j < board.height; j++) {
						TextureRegion piece;
						switch (board.squareAt(i, j).getType()) {
						case sqWhite:
							piece = GameAssets.pieceWhite;
							break;
						case sqRed:
							piece = GameAssets.pieceRed;
							break;
						case sqPurple:
							piece = GameAssets.piecePurple;
							break;
						case sqOrange:
							piece = GameAssets.pieceOrange;
							break;
						case sqGreen:
							piece = GameAssets.pieceGreen;
							break;
						case sqYellow:
							piece = GameAssets.pieceYellow;
							break;
						case sqBlue:
							piece = GameAssets.pieceBlue;
							break;
						default:
							piece = null;
							break;
						}
						if (piece != null) {
							float offsetX = boardOrigin.x;
							float offsetY = boardOrigin.y;
	
							// Cells are 62 pixels apart; index i sets x and j sets y, so cell (2,
							// 3) is drawn at (20 + 124, 158 + 186) = (144, 344).
							float x = offsetX + (i * 62);
							float y = offsetY + (j * 62);
							Color color = Color.WHITE;
							// During the initial drop and the board exit, y follows each cell's
							// fallStart and fallDistance over initialDuration: interpolate for the
							// drop in and interpolateOut for the slide out.
							if (state == State.InitialGems) {
								y = Animation
										.interpolate(
												stateTime,
												offsetY + board.getGrid()[i][j].fallStart * 62,
												board.getGrid()[i][j].fallDistance * 62,
												initialDuration);
							} else if (state == State.DisappearingBoard
									|| state == State.TimeFinished) {
								y = Animation
										.interpolateOut(
												stateTime,
												offsetY + board.getGrid()[i][j].fallStart * 62,
												board.getGrid()[i][j].fallDistance * 62,
												initialDuration);
							} else if (state == State.Wait
									|| state == State.SelectedGem
									|| state == State.FallingGems) {
								if (board.squareAt(i, j).shifted) {
									x = Animation
											.interpolate(
													stateTime,
													offsetX + board.getGrid()[i][j].row * 62,
													board.getGrid()[i][j].col * 62,
													animDuration);
								}
								if (board.squareAt(i, j).falling) {
									y = Animation
											.interpolate(
													stateTime,
													offsetY + board.getGrid()[i][j].fallStart * 62,
													board.getGrid()[i][j].fallDistance * 62,
													animDuration);
								}
							} else if (state == State.SwappingGems) {
								// During a swap the two gems move toward each other's cells by
								// their index differences, arriving when stateTime reaches
								// animDuration.
								if (i == selectedGem.row && j == selectedGem.col) {
									x = Animation
											.interpolate(
													stateTime,
													offsetX + i * 62,
													(swapGem.row - selectedGem.row) * 62,
													animDuration);
									y = Animation
											.interpolate(
													stateTime,
													offsetY + j * 62,
													(swapGem.col - selectedGem.col) * 62,
													animDuration);
								} else if (i == swapGem.row && j == swapGem.col) {
									x = Animation
											.interpolate(
													stateTime,
													offsetX + i * 62,
													(selectedGem.row - swapGem.row) * 62,
													animDuration);
									y = Animation
											.interpolate(
													stateTime,
													offsetY + j * 62,
													(selectedGem.col - swapGem.col) * 62,
													animDuration);
								}
							} else if (state == State.DisappearingGems) {
								if (matches.hasPosition(new Position(i, j))) {
									// Matched gems fade out: at 0.15 s of the 0.3-second animation
									// their alpha is 0.5.
									color = new Color(1, 1, 1, 1 - (float) (stateTime / animDuration));
								}
							}
							
							batch.setColor(color);
							batch.draw(piece, x, y);
							batch.setColor(Color.WHITE);
						}
					}
				}
				if (state == State.SelectedGem) {
					drawSelection(batch);
				}
	
				if (hintTimer > 0.0d) {
					// p falls from 1 to 0 as hintTimer runs down, so the green selector fades
					// while growing by up to 20 pixels on each side.
					float p = (float) (hintTimer / hintDuration);
					float x = boardOrigin.x + hint.row * 62;
					float y = boardOrigin.y + hint.col * 62;
					batch.setColor(new Color(0, 1, 0, p));
					float deltaP = (1 - p) * 20;
					batch.draw(GameAssets.selector, x - deltaP, y - deltaP, GameAssets.selector.getRegionWidth() + 2 * deltaP, GameAssets.selector.getRegionHeight() + deltaP * 2);
					batch.setColor(Color.WHITE);
				}
			}
			if (scoreTable != null && state == State.ShowingScoreTable) {
				// The batch is ended because the ShapeRenderer draws on its own, then restarted so
				// the overlay can draw into it.
				batch.end();
				drawDim();
				batch.begin();
				scoreTable.render();
			}
			if (pauseTable != null && state == State.ShowingPauseTable) {
				batch.end();
				drawDim();
				batch.begin();
				pauseTable.render();
			}
			
			for (FloatingText floatingText : animations) {
				floatingText.render();
			}
			for (ParticleEffect effect : particles) {
				effect.draw(batch);
			}
		}
	}

	private void drawDim() {
		// Blending is turned on only around the rectangle, so dimColor's alpha darkens the full
		// screen instead of painting it opaque.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(dimColor);
		shapeRenderer.rect(0, 0, 480, 800);
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	protected int scoreForMatch(int matchSize) {
		// A three-gem match is worth 30, which spawnMatches multiplies by combo.
		return matchSize * 10;
	}

	protected void drawBackground(SpriteBatch batch) {
		batch.draw(GameAssets.pause, pauseButtonBounds.x, pauseButtonBounds.y, pauseButtonBounds.width, pauseButtonBounds.height);
	}

	protected abstract void onGemSelected(Position pos);

	protected abstract boolean trySwap(Position pos1, Position pos2);

	protected void onBoardReady() {
	}

	protected void drawSelection(SpriteBatch batch) {
		batch.setColor(1, 0, 1, 1);
		batch.draw(GameAssets.selector, 
				(int)boardOrigin.x + selectedGem.row * 62, 
				(int)boardOrigin.y + selectedGem.col * 62);
		batch.setColor(1, 1, 1, 1);
	}

	@Override
	public final void reset() {
		// Going back to Loading makes the next update call onShow again and replay the initial
		// drop.
		state = State.Loading;
	}

	@Override
	public final void onResume() {
		this.resetGame();
	}

	@Override
	public final void stopMusic() {
		GameAssets.music.stop();
	}

	@Override
	public final void onShow() {
		super.onShow();
		if (mainGame.soundEnabled && !GameAssets.music.isPlaying()) {
			GameAssets.music.setLooping(true);
			GameAssets.music.play();
		}
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public final void dispose() {
		shapeRenderer.dispose();
		particleTemplate.dispose();
	}

	protected abstract Board createBoard();

	protected final Position cellAt(int screenX, int screenY) { // determines i and j index
		// Subtracts the board origin and divides by the 62-pixel cell size, so x = 144, y = 344
		// gives indexes 2 and 3. Indexes past the board are clamped to the last cell, and a
		// negative col is raised to 0.
		int col = (screenX - (int)boardOrigin.x) / 62;
		int row = (screenY - (int)boardOrigin.y) / 62;
		Position position = new Position(col, row);
		if (position.row > board.width - 1) position.row = board.width - 1;
		if (position.col > board.height - 1) position.col = board.height - 1;
		if (position.col < 0) position.col = 0;
		return position;
	}

	@Override
	public boolean keyDown(int keycode) {
		boolean result;
		if (state == State.ShowingPauseTable) {
			// While an overlay is showing, key presses are sent to its keyUp; otherwise back or
			// escape opens the pause table.
			result = pauseTable.keyUp(keycode);
		} else if (state == State.ShowingScoreTable) {
			result = scoreTable.keyUp(keycode);
		} else {
			// back or escape key
			if (Keys.BACK == keycode || Keys.ESCAPE == keycode) {
				showPauseTable();
			}
			result = false;
		}
		return result;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer,
			int button) {
		boolean result = false;
		if (button == 0) {
			if (state == State.ShowingPauseTable) {
				result = pauseTable.touchDown(button);
			} else if (state == State.ShowingScoreTable) {
				result = scoreTable.touchDown(button);
			} else {
				touchPoint.x = screenX;
				touchPoint.y = screenY;
				mainGame.getCamera().unproject(touchPoint);
				int x = (int) touchPoint.x;
				int y = (int) touchPoint.y;
				// The bounds test is strict, so a touch exactly on the board edge falls through to
				// the pause button check.
				if (x > boardOrigin.x 
		        	&& x < boardOrigin.x + (board.width * 62) 
		           	&& y > boardOrigin.y 
		           	&& y < boardOrigin.y + (board.height * 62)) {
					GameAssets.sfxSelect.play();
					onGemSelected(cellAt(x, y));
				} else if (pauseButton.contains(x, y)) {
					GameAssets.sfxSelect.play();
				}
			}
		}
		return result;
	}

	protected void resetGame() {
		score = 0;
		scoreText = "0";
		board.generateBoard();
		timeLimit = 90.0d;
		// The idle hint countdown restarts at 5 seconds, separate from the 90-second timeLimit.
		timeLeft = 5.0d;
	}

	/*
	 * Saves the highest score
	 */
	public final void saveBestScore(long score) {
		// Every difficulty other than Easy and Normal shares the "master" key. The value is
		// flushed to storage and also passed to the platform with the difficulty's ordinal.
		switch (difficulty) {
		case Easy:
			mainGame.prefs.putLong("easy", score); break;
		case Normal:
			mainGame.prefs.putLong("normal", score); break;
		default:
			mainGame.prefs.putLong("master", score); break;
		}
		mainGame.prefs.flush();
		mainGame.platform.saveScore(difficulty.ordinal(), score);
	}

	public final long getBestScore() {
		// libGDX Preferences returns 0 for a key never saved, so the first finished game with a
		// positive score becomes the best.
		long result = 0;
		switch (difficulty) {
		case Easy:
			result = mainGame.prefs.getLong("easy"); break;
		case Normal:
			result = mainGame.prefs.getLong("normal"); break;
		default:
			result = mainGame.prefs.getLong("master"); break;
		}
		return result;
	}

	public final int getDifficultyIndex() {
		return difficulty.ordinal();
	}

	public String getShareText() {
		return "Amazing! I get " + score + " points in " 
		+ (Difficult.Easy == difficulty? "easy" 
		: (Difficult.Normal == difficulty? "normal" : "master"))
		+ " mode.\r";
	}

	protected boolean isWin() {
		return true;
	}

	protected final void randomizeBoard() {
		for (int i = 0; i < board.width; i++) {
			for (int j = 0; j < board.height; j++) {
				board.squareAt(i, j).falling = true;
				board.squareAt(i, j).fallStart = j;
				// With a board height of 8, each fallDistance is 9 plus a random 1 to 7, so 10 to
				// 16 cells, and fallStart is the cell's own row.
				board.squareAt(i, j).fallDistance = board.height + 1
						+ MathUtils.random(1, board.height - 1);
			}
		}
	}

	protected final void playComboSound() {
		// Combos of 1 and 2 each have their own sound; every higher combo uses the third.
		if (combo == 1) {
			GameAssets.sfxMatch1.play();
		} else if (combo == 2) {
			GameAssets.sfxMatch2.play();
		} else {
			GameAssets.sfxMatch3.play();
		}
	}

	protected final void spawnMatches() {
		for (int i = 0, n = matches.size(); i < n; i++) {
			Match match = matches.get(i);
			int matchSize = match.size();
			// The floating text shows the same points added to score below, placed 5 pixels into
			// the match's center cell. Each matched cell also gets a copy of the particle
			// template, started 38 pixels inside the cell.
			animations.add(new FloatingText(mainGame, GameAssets.scoreFont,
					scoreForMatch(matchSize) * combo, 
					boardOrigin.x + (match.getCenter().row) * 62 + 5,
					boardOrigin.y + (match.getCenter().col) * 62 + 5));
			for (int j = 0, m = match.size(); j < m; j++) {
				ParticleEffect effect = new ParticleEffect(particleTemplate);
				effect.setPosition(boardOrigin.x + (match.get(j).row) * 62 + 38, boardOrigin.y + (match.get(j).col) * 62 + 38);
				effect.start();
				particles.add(effect);
			}
			score += scoreForMatch(matchSize) * combo;
		}
		this.updateScoreText();
	}

	protected void updateScoreText() {
		scoreText = "" + score;
	}

	private static final Color dimColor = Color.valueOf("000000cc");
	protected static final Vector2 boardOrigin = new Vector2(20, 158);
	private static final Rectangle pauseButtonBounds = new Rectangle(410, 30, 60, 60);
	
	protected Difficult difficulty;
	protected State state;
	protected Board board;
	protected String timeText;
	protected String scoreText;
	protected int score;
	protected double timeLimit;
	protected double timeLeft;
	protected Position selectedGem;
	protected Position swapGem;
	protected MultipleMatch matches;
	private ArrayList<FloatingText> animations;
	protected int combo = 0;
	private ArrayList<ParticleEffect> particles;
	protected Vector3 touchPoint = null;
	private ParticleEffect particleTemplate;
	private double stateTime;
	private boolean swapReversed = false;
	private double animDuration;
	private double initialDuration;
	private ScoreTable scoreTable;
	private PauseScreen pauseTable;
	private double hintDuration;
	private double hintTimer;
	private Position hint;

	protected ShapeRenderer shapeRenderer;
	protected Settings settings;

	HitArea pauseButton;

	public enum State {
		Loading,				// No user input
		InitialGems,		// Drop gems from top to down (animation)
		Wait,          	// Waiting for user input
		SelectedGem,    	// Gem is selected (visually)
		SwappingGems,    // Swapping two gems (animation)
		DisappearingGems,	// Disappearing gems (animation) 
		FallingGems,    	// Falling gems down (animation)
		DisappearingBoard,  // Clearing the board (animation)
		TimeFinished,
		ShowingPauseTable,
		ShowingScoreTable
	}
}
