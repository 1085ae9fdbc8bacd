/*
 * Main menu for choosing a difficulty, driven by State. While Loading, each update polls
 * mainGame.getAssets().update() until it reports done. layoutItems then sizes the entry band,
 * builds the MenuController and registers this screen for input, and the state moves to
 * TransitionIn. Once transitionDuration has accumulated, the state becomes Active. Touches map to
 * an entry index and show that entry's screen. Two 72×72 icon hit areas sit at y 620, and Back or
 * Escape quits the application.
 */
package go.play.matchx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import go.play.engine.gui.input.HitArea;
import go.play.matchx.MainGame;
import go.play.matchx.MenuController;
import go.play.matchx.MenuItem;
import go.play.matchx.Settings;
import go.play.matchx.screen2.GameAssets;

import java.util.ArrayList;

public final class StateMenu extends GameScreenBase 
{
	private State state;
	private ArrayList<MenuItem> menuItems;

	private Vector2 menuEnd;

	private Vector2 menuOrigin;

	private int itemHeight = 100;

	private int menuTopY = 320;

	MenuController menuController;

	private int selectedIndex;

	Settings settings;

	private Vector3 touchPoint;

	/**
	 * Seconds accumulated during TransitionIn. When it reaches transitionDuration it is set to
	 * activeStartTime rather than zero.
	 */
	private double stateTime;

	private double transitionDuration;

	private double activeStartTime;
	
	HitArea leftButton;
	
	HitArea rightButton;

	public enum State 
	{
		Loading, TransitionIn, Active, TransitionOut
	}

	public StateMenu(MainGame game) 
	{		
		super(game);
		
		this.settings = Settings.getInstance();
		this.state = State.Loading;
		this.selectedIndex = -1;
		this.menuItems = new ArrayList<MenuItem>();
		this.menuItems.add(new MenuItem(settings.localize("Easy mode"), "StateGame"));
		this.menuItems.add(new MenuItem(settings.localize("Normal mode"), "StateGame2"));
		this.menuItems.add(new MenuItem(settings.localize("Master mode"), "StateGame3"));
		this.touchPoint = new Vector3();
		this.stateTime = 0;
		this.transitionDuration = 0.5;
		this.activeStartTime = 0.5;
		
		this.leftButton = new HitArea(new Rectangle(92, 620, 72, 72));
		this.leftButton.listener = new MenuPlayListener(this);
		
		this.rightButton = new HitArea(new Rectangle(330, 620, 72, 72));
		this.rightButton.listener = new MenuExitListener(this);
	}

	@Override	
	public final void render() 
	{
		SpriteBatch batch = mainGame.getBatch();
		
		// Nothing is drawn until layoutItems has run, because menuOrigin and menuController are
		// still unset before then.
		if(this.state == State.Loading) return;
		
		batch.draw(GameAssets.menuBackground, 0, 0);
		
		int length = this.menuItems.size();
		GlyphLayout textBounds;
		
		for(int i = 0; i < length; i++) 
		{
			textBounds = new GlyphLayout(GameAssets.menuFont, this.menuItems.get(i).getLabel());
						
			GameAssets.menuFont.setColor(0, 0, 0, 0.5f);
			// Entries are drawn from menuOrigin.y (320) at itemHeight spacing, with the same
			// half-transparent shadow pass offset by 2 that the pause screen uses.
			GameAssets.menuFont.draw(batch, this.menuItems.get(i).getLabel(), (480 - textBounds.width) / 2, this.menuOrigin.y + this.itemHeight * i + 2);
			GameAssets.menuFont.setColor(1, 1, 1, 1);
			GameAssets.menuFont.draw(batch, this.menuItems.get(i).getLabel(), (480 - textBounds.width) / 2, this.menuOrigin.y + this.itemHeight * i);
			batch.draw(GameAssets.menuHighlight, (480 - GameAssets.menuHighlight.getRegionWidth()) / 2, this.menuOrigin.y + this.itemHeight * i);
		}
		
		// The controller advances here, from render, using the frame delta rather than update's
		// delta.
		this.menuController.update(Gdx.graphics.getDeltaTime());
		
		Color batchColor = batch.getColor();
		
		batch.draw(GameAssets.ranking, 92, 620, 72, 72);
		batch.draw(GameAssets.more, 330, 620, 72, 72);
		
		// Restores the colour saved before the icons were drawn, so the batch leaves render with
		// the colour it entered with.
		batch.setColor(batchColor);
	}

	@Override
	public final void update(double delta) 
	{
		if(this.state == State.Loading) 
		{
			// Polled once per update. The layout runs only on the update where loading reports
			// completion, so the font metrics it needs are available.
			if(mainGame.getAssets().update()) 
			{
				this.layoutItems();
				this.state = State.TransitionIn;
			} 
		} 
		else if(this.state == State.TransitionIn) 
		{
			this.stateTime += delta;
			
			// With a 0.5 duration at about 0.016 per update, the switch to Active comes after
			// roughly 32 updates.
			if(this.stateTime >= this.transitionDuration) 
			{
				this.state = State.Active;
				this.stateTime = this.activeStartTime;
			}
		} 
	}

	@Override
	public final void reset() 
	{
		// Returning to Loading makes the next update lay out again, rebuild menuController and
		// re-register input.
		this.state = State.Loading;
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer, int button) 
	{
		if(Buttons.LEFT == button) 
		{
			this.touchPoint.x = Gdx.input.getX();
			this.touchPoint.y = Gdx.input.getY();
			mainGame.getCamera().unproject(this.touchPoint);
			
			// Buttons
			int index;
			
			// layoutItems sets the band to [310, 630). For example, y 625 gives (int)(305) / 100 =
			// 3, which is out of range, so the touch falls through to the icon checks at y 620.
			if(this.touchPoint.y >= menuOrigin.y - 10 && this.touchPoint.y < menuEnd.y + 10) 
			{
				index = (int) (this.touchPoint.y - this.menuOrigin.y) / this.itemHeight;
			}
			else 
			{
				// Outside the band the index falls back to selectedIndex. That is -1 from the
				// constructor, which the range check rejects.
				index = this.selectedIndex;
			}

			// Click menu item
			boolean clicked = false;

			if(index >= 0 && index < this.menuItems.size()) 
			{
				// Entries map in order to the screen names "StateGame", "StateGame2" and
				// "StateGame3", which are passed to mainGame.showScreen.
				mainGame.showScreen(this.menuItems.get(index).getScreen());
				clicked = true;
			}
			// Click screen button
			else 
			{
				// Here clicked only decides whether the select sound plays for a touch inside
				// either icon rectangle.
				clicked = this.leftButton.contains((int)this.touchPoint.x, (int)this.touchPoint.y) ||
						  this.rightButton.contains((int)this.touchPoint.x, (int)this.touchPoint.y);
			}
			
			if(clicked) GameAssets.sfxSelect.play();
		}

		// Always returns false, so touches are never marked as consumed.
		return false;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) 
	{
		return false;
	}

	@Override
	public final void onResume() 
	{

	}

	@Override
	public final void dispose() 
	{
		// After this, render would need layoutItems to run again before it could use
		// menuController.
		this.menuController = null;
	}
	
	@Override
	public final void layoutItems() 
	{
		float maxWidth = 0;
		int length = this.menuItems.size();
		GlyphLayout textBounds;
		
		for(int i = 0; i < length; i++) 
		{
			textBounds = new GlyphLayout(GameAssets.menuFont, this.menuItems.get(i).getLabel());
			maxWidth = (textBounds.width > maxWidth) ? textBounds.width : maxWidth;
		}

		// x centres the widest label on a 480-wide view. menuEnd.y is 320 + 3 × 100 = 620, the far
		// edge of the touch band.
		this.menuOrigin = new Vector2((480 - maxWidth) / 2, this.menuTopY);
		this.menuEnd = new Vector2(this.menuOrigin.x + maxWidth, this.menuTopY + this.menuItems.size() * this.itemHeight);
		this.menuController = new MenuController(mainGame);
		
		// Registering here means this screen receives input only after assets have loaded and the
		// band exists.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public final boolean keyUp(int keycode) 
	{
		if(Keys.BACK == keycode || Keys.ESCAPE == keycode) 
		{			
			Gdx.app.exit();
			// Returns true to mark the key as consumed while the application is asked to exit.
			return true;
		}
				
		return false;
	}
	
}
