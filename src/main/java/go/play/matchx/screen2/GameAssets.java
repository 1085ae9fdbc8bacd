/*
 * Loads the game's fonts, sounds, music and atlas regions and exposes them as static fields for
 * the screens to read. loadAssets only queues files on the asset manager. bindAssets, which must
 * run once loading has finished, pulls the loaded objects out, takes regions from the atlas, flips
 * them vertically and scales the fonts. Until bindAssets runs, every static field reads as null.
 */
package go.play.matchx.screen2;

import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import go.play.engine.core.assets.BaseAssets;

public final class GameAssets extends BaseAssets {
	
	// Game assets
	public static TextureRegion boardBackground, 
		pieceWhite, pieceRed, piecePurple, pieceOrange, 
		pieceGreen, pieceYellow, pieceBlue, selector, scoreBackground, 
		timeBackground, pause, ranking, share, more, soundOn, soundOff;
	
	public static BitmapFont scoreFont, normalFont, menuFont;
	
	public static Sound sfxMatch1, sfxMatch2, sfxMatch3, sfxSelect, 
	sfxFall;
	
	public static Music music;
	
	// Menu assets
	public static TextureRegion menuBackground, menuHighlight;
	
	public GameAssets(boolean windows) {
		super(windows);
	}

	@Override
	protected final void loadAssets() {
		
		BitmapFontParameter fontParams = new BitmapFontParameter();
		// Fonts load flipped on the y axis, like the regions flipped in bindAssets, so text and
		// images are turned the same way.
		fontParams.flip = true;
		
		// Load Fonts
		manager.load("fonts/scoreFont.fnt", BitmapFont.class, fontParams);
		manager.load("fonts/normalFont.fnt", BitmapFont.class, fontParams);
		manager.load("fonts/menuFont.fnt", BitmapFont.class, fontParams);
		
		// Load SFX
		manager.load("sfx/match1.ogg", Sound.class);
		manager.load("sfx/match2.ogg", Sound.class);
		manager.load("sfx/match3.ogg", Sound.class);
		manager.load("sfx/select.ogg", Sound.class);
		manager.load("sfx/fall.ogg", Sound.class);
	
		// Load Music
		manager.load("sfx/music1.ogg", Music.class);
		
	}
	
	@Override
	public final void bindAssets() {
		// The base binding runs before any atlas lookup below.
		super.bindAssets();
		
		boardBackground = atlas.findRegion("uiBoardBackground");
		
		pieceWhite = atlas.findRegion("pcs/pceWhite");
		pieceRed = atlas.findRegion("pcs/pceRed");
		piecePurple = atlas.findRegion("pcs/pcePurple");
		pieceOrange = atlas.findRegion("pcs/pceOrange");
		pieceGreen = atlas.findRegion("pcs/pceGreen");
		pieceYellow = atlas.findRegion("pcs/pceYellow");
		pieceBlue = atlas.findRegion("pcs/pceBlue");
	
		selector = atlas.findRegion("selector");
		scoreBackground = atlas.findRegion("scoreBackground");
		timeBackground = atlas.findRegion("timeBackground");
		
		// Flip
		scoreBackground.flip(false, true);
		boardBackground.flip(false, true);
		selector.flip(false, true);
		timeBackground.flip(false, true);

		// Flip pieces
		pieceWhite.flip(false, true);
		pieceRed.flip(false, true);
		piecePurple.flip(false, true);
		pieceOrange.flip(false, true);
		pieceGreen.flip(false, true);
		pieceYellow.flip(false, true);
		pieceBlue.flip(false, true);
		
		// Menu
		menuBackground = atlas.findRegion("uiMenuBackground");
		menuHighlight = atlas.findRegion("menuHighlight");
		
		// Flip
		menuBackground.flip(false, true);
		menuHighlight.flip(false, true);
		
		// UI Buttons
		pause = atlas.findRegion("pause");
		pause.flip(false, true);
		 
		ranking = atlas.findRegion("ranking");
		share = atlas.findRegion("share");
		more = atlas.findRegion("more");
		soundOn = atlas.findRegion("soundon");
		soundOff = atlas.findRegion("soundoff");
		
		// These five regions are flipped only after all of them have been looked up above.
		share.flip(false,  true);
		ranking.flip(false,  true);
		more.flip(false,  true);
		soundOn.flip(false,  true);
		soundOff.flip(false,  true);
		
		// Fonts
		scoreFont = manager.get("fonts/scoreFont.fnt", BitmapFont.class);
		// The scales shrink the glyphs from their size in the font files; the normal and menu
		// fonts share the single 0.6 factor.
		scoreFont.getData().setScale(0.572f);
		normalFont = manager.get("fonts/normalFont.fnt", BitmapFont.class);
		float fontFactor = 0.6f;
		normalFont.getData().setScale(fontFactor);
		menuFont = manager.get("fonts/menuFont.fnt", BitmapFont.class);
		menuFont.getData().setScale(fontFactor);
		// Sfx
		sfxMatch1 = manager.get("sfx/match1.ogg", Sound.class);
		sfxMatch2 = manager.get("sfx/match2.ogg", Sound.class);
		sfxMatch3 = manager.get("sfx/match3.ogg", Sound.class);
		sfxSelect = manager.get("sfx/select.ogg", Sound.class);
		sfxFall = manager.get("sfx/fall.ogg", Sound.class);
		music = manager.get("sfx/music1.ogg", Music.class);
	}
}
