/*
 * Queues loading on one AssetManager and polls it; the first time update() sees everything loaded,
 * it calls bindAssets() once so subclasses can fetch their finished assets into fields.
 */
package go.play.engine.core.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Queues the game atlas and the subclass's assets on an AssetManager; update() steps the loading
 * and binds the assets once, when everything has loaded.
 */
public abstract class BaseAssets {
	private static final String ATLAS = "gfx/game.atlas";

	protected final boolean windows;
	protected AssetManager manager;
	protected TextureAtlas atlas;

	/**
	 * Makes sure bindAssets() runs once, even though later frames keep reporting loaded.
	 */
	private boolean bound;

	public BaseAssets(boolean windows) {
		this.windows = windows;
		manager = new AssetManager();
		manager.load(ATLAS, TextureAtlas.class);
		// Called from the constructor, before any subclass field initialisers have run.
		loadAssets();
	}

	protected abstract void loadAssets();

	public void bindAssets() {
		atlas = manager.get(ATLAS, TextureAtlas.class);
	}

	public boolean update() {
		boolean loaded = manager.update();
		if (loaded && !bound) {
			bound = true;
			bindAssets();
		}
		return loaded;
	}
}
