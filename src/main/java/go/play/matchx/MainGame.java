/*
 * Runs the libGDX lifecycle. create() builds a y-down 480x800 camera, the sprite batch,
 * preferences for the chosen mode and the assets, then opens the menu. Each render() clears the
 * screen, updates the current screen with the frame delta and draws it inside one batch begin/end
 * pair. showScreen() swaps screens by name and tears the old one down first. The levels flag given
 * at construction decides whether play runs on level screens or timed screens.
 */
package go.play.matchx;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import go.play.matchx.screen.GameScreen;
import go.play.matchx.screen.GameScreenBase;
import go.play.matchx.screen.StateLevel;
import go.play.matchx.screen.StateMenu;
import go.play.matchx.screen2.GameAssets;

/**
 * The game: holds the camera, batch, assets and preferences, and runs the current screen.
 */
public class MainGame extends ApplicationAdapter {

	public enum Difficult {
		Easy, Normal, Master
	}

	public final Platform platform;
	public Preferences prefs;
	public boolean soundEnabled = true;

	private final boolean levels;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private GameAssets assets;
	private GameScreenBase screen;

	public MainGame(Platform platform, boolean levels) {
		this.platform = platform;
		this.levels = levels;
	}

	@Override
	public void create() {
		camera = new OrthographicCamera();
		// True makes y grow downward, so the origin is the top-left corner, as in touch
		// coordinates.
		camera.setToOrtho(true, 480, 800);
		batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);
		// One file per mode: the timed mode stores best scores, the level mode passed levels.
		prefs = Gdx.app.getPreferences(levels ? "go.play.matchx.levels" : "go.play.matchx");
		assets = new GameAssets(Gdx.app.getType() == ApplicationType.Desktop);
		// Keeps the Android back key from closing the app, so the screens receive it instead.
		Gdx.input.setCatchKey(Keys.BACK, true);
		showScreen("StateMenu");
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		screen.update(Gdx.graphics.getDeltaTime());
		batch.begin();
		screen.render();
		batch.end();
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public SpriteBatch getBatch() {
		return batch;
	}

	public GameAssets getAssets() {
		return assets;
	}

	public void showScreen(String name) {
		if (screen != null) {
			screen.stopMusic();
			screen.dispose();
		}
		if ("StateMenu".equals(name)) {
			screen = new StateMenu(this);
			return;
		}
		// Any name other than the menu and these two falls through to Master; for example,
		// "StateGame2" gives Normal.
		Difficult difficulty = "StateGame".equals(name) ? Difficult.Easy
				: "StateGame2".equals(name) ? Difficult.Normal : Difficult.Master;
		screen = levels ? new StateLevel(this, difficulty) : new GameScreen(this, difficulty);
	}

	/** Applies soundEnabled to the music after the pause screen's sound icon flipped it. */
	public void resumeGame() {
		if (soundEnabled) {
			screen.onShow();
		} else {
			screen.stopMusic();
		}
	}
}
