/*
 * The base for screens that MainGame updates and renders each frame. It extends InputAdapter so a
 * subclass can become the input processor, and the empty hooks let subclasses override only what
 * they need.
 */
package go.play.matchx.screen;

import com.badlogic.gdx.InputAdapter;

import go.play.matchx.MainGame;

/**
 * A screen of the game. It receives input once it registers itself; the hooks do nothing by
 * default.
 */
public abstract class GameScreenBase extends InputAdapter {
	public final MainGame mainGame;

	public GameScreenBase(MainGame mainGame) {
		this.mainGame = mainGame;
	}

	public abstract void update(double delta);

	public abstract void render();

	public void reset() {
	}

	public void onResume() {
	}

	public void stopMusic() {
	}

	public void onShow() {
	}

	public void dispose() {
	}

	public void layoutItems() {
	}
}
