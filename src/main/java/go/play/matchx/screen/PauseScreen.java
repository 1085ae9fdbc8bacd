/*
 * Pause overlay drawn for a StateGame: three localized entries stacked from y 260 at 100-unit
 * spacing, plus a sound icon in a fixed 64×64 square. render draws the entries and touchDown
 * hit-tests them using the same menuTopY and itemHeight, so changing one changes both. Touches are
 * unprojected through the main game's camera into world coordinates before being mapped to an
 * entry index. Entries 0 and 1 call into the game itself. Any later entry asks mainGame to show
 * that entry's screen name.
 */
package go.play.matchx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import go.play.engine.gui.input.HitArea;
import go.play.matchx.MenuItem;
import go.play.matchx.screen2.GameAssets;

import java.util.ArrayList;

public final class PauseScreen extends BaseScreen 
{
	private ArrayList<MenuItem> menuItems;
	HitArea soundButton;
	/**
	 * Shared by the sound HitArea and render's icon draw, which keeps the drawn icon and its touch
	 * area on the same rectangle.
	 */
	private static final Rectangle bounds = new Rectangle(406, 30, 64, 64);

	private int itemHeight = 100;
	private int menuTopY = 260;
	/**
	 * Only a placeholder here. The constructor replaces it with 260 + 3 × 100 = 560, the far edge
	 * of the entry band.
	 */
	private int menuBottomY = menuTopY;
	
	public PauseScreen(StateGame game) 
	{		
		super(game);
		
		this.menuItems = new ArrayList<MenuItem>();
		
		this.menuItems.add(new MenuItem(settings.localize("Resume"), "StateGame"));
		this.menuItems.add(new MenuItem(settings.localize("Restart"), "StateGame2"));
		this.menuItems.add(new MenuItem(settings.localize("Menu"), "StateMenu"));

		// Layout menu items
		GlyphLayout textBounds;
		float maxWidth = 0;
		int length = this.menuItems.size();
		
		for(int i = 0; i < length; i++) 
		{
			textBounds = new GlyphLayout(GameAssets.menuFont, this.menuItems.get(i).getLabel());
			maxWidth = (textBounds.width > maxWidth) ? textBounds.width : maxWidth;
		}

		this.menuBottomY = this.menuTopY + this.menuItems.size() * this.itemHeight;
		
		this.soundButton = new HitArea(bounds);
		this.soundButton.listener = new SoundToggleListener(this);
	}

	@Override
	public final void render() 
	{
		SpriteBatch batch = this.game.mainGame.getBatch();
		
		// Render menu
		GlyphLayout textBounds;
		int length = this.menuItems.size();

		for(int i = 0; i < length; i++) 
		{
			textBounds = new GlyphLayout(GameAssets.menuFont, this.menuItems.get(i).getLabel());
						
			GameAssets.menuFont.setColor(0, 0, 0, 0.5f);
			// Shadow pass: the label is drawn in half-transparent black, offset by 2 in y, before
			// the white pass on top. The x value centres the label on a 480-wide view; for
			// example, a 200-wide label starts at 140.
			GameAssets.menuFont.draw(batch, this.menuItems.get(i).getLabel(), (480 - textBounds.width) / 2, this.menuTopY + this.itemHeight * i + 2);
			GameAssets.menuFont.setColor(1, 1, 1, 1);
			GameAssets.menuFont.draw(batch, this.menuItems.get(i).getLabel(), (480 - textBounds.width) / 2, this.menuTopY + this.itemHeight * i);
			batch.draw(GameAssets.menuHighlight, (480 - GameAssets.menuHighlight.getRegionWidth()) / 2, this.menuTopY + this.itemHeight * i);
		}
		
		TextureRegion sound = this.game.mainGame.soundEnabled ? GameAssets.soundOn : GameAssets.soundOff;
		batch.draw(sound, bounds.x, bounds.y, bounds.width, bounds.height);
	}
	
	@Override
	public final boolean keyUp(int keycode)
	{
		if(Keys.BACK == keycode || Keys.ESCAPE == keycode) 
		{
			// Back or Escape does the same as tapping entry 0. It returns false, so the key is not
			// marked as consumed.
			this.game.reset();
		}
				
		return false;		
	}
	
	@Override
	public final boolean touchDown(int button) 
	{
		if(Buttons.LEFT == button) 
		{
			this.touchPoint.x = Gdx.input.getX();
			this.touchPoint.y = Gdx.input.getY();
			this.game.mainGame.getCamera().unproject(this.touchPoint);
			
			// Find selection
			int selectedIndex = -1;
			
			// The band has 10 extra units on each side, covering [250, 570). The cast applies
			// before the division, so y 255 gives (int)(-5) / 100 = 0 and maps to entry 0. y 370
			// gives 110 / 100 = 1. y 565 gives 3, which the size check below rejects.
			if(this.touchPoint.y >= this.menuTopY - 10 && this.touchPoint.y < this.menuBottomY + 10) 
			{
				selectedIndex = (int) (this.touchPoint.y - this.menuTopY) / this.itemHeight;
			}

			// Click menu item
			if(selectedIndex >= 0 && selectedIndex < this.menuItems.size()) 
			{
				// The select sound plays only for a hit on an entry, not for the sound button.
				GameAssets.sfxSelect.play();
				
				switch(selectedIndex) 
				{
					case 0: 
					{
						this.game.reset();
					} break;				
					case 1: 
					{
						this.game.onResume();
						this.game.reset();
					} break;				
					default:
					{
						this.game.mainGame.showScreen(this.menuItems.get(selectedIndex).getScreen());
					} break;
				}
			}
			// Click screen button
			else if(this.soundButton.contains((int)this.touchPoint.x, (int)this.touchPoint.y)) 
			{				
				this.game.mainGame.resumeGame();
			}
		}

		return false;
	}
}
