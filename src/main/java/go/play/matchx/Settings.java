/*
 * Builds one I18NBundle on the first getInstance() and answers label lookups from it by key.
 */
package go.play.matchx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * Localises the game's labels through the bundle in i18n/strings.
 */
public final class Settings {
	private static Settings instance;

	private final I18NBundle bundle;

	private Settings() {
		// Needs Gdx.files, so the first getInstance() must come after the application has started.
		bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/strings"));
	}

	public static Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
		}
		return instance;
	}

	public String localize(String key) {
		return bundle.get(key);
	}
}
