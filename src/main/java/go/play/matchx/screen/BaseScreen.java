/*
 * Default hooks for screens drawn inside a StateGame. render does nothing, and keyUp and touchDown
 * return false so input is left unhandled. Subclasses share the game, the Settings singleton and
 * one reusable touch vector.
 */
package go.play.matchx.screen;

import com.badlogic.gdx.math.Vector3;

import go.play.matchx.Settings;

public class BaseScreen 
{
	protected StateGame game = null;
	protected Settings settings;
	protected Vector3 touchPoint;
	
	public BaseScreen(StateGame game) 
	{
		this.game = game;
		this.settings = Settings.getInstance();
		this.touchPoint = new Vector3();
	}

	public void render() 
	{
		
	}
	
	public boolean keyUp(int keycode) 
	{
		return false;
	}

	public boolean touchDown(int button) 
	{
		return false;
	}
}
