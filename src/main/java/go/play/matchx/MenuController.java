/*
 * Each update() refreshes the game camera's matrices and pushes the combined matrix to the batch,
 * so menu drawing follows any camera change made that frame.
 */
package go.play.matchx;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Keeps the menu's camera current and hands its matrix to the batch each frame.
 */
public final class MenuController {
	private final MainGame game;

	public MenuController(MainGame game) {
		this.game = game;
	}

	public void update(float delta) {
		OrthographicCamera camera = game.getCamera();
		camera.update();
		game.getBatch().setProjectionMatrix(camera.combined);
	}
}
