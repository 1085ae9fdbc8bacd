package go.play.engine.gui.input;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;

public class HitAreaTest {
	int clicks;

	@Test
	public void onlyATouchInsideRunsTheListener() {
		HitArea area = new HitArea(new Rectangle(10, 20, 30, 40));
		area.listener = () -> clicks++;
		assertFalse(area.contains(9, 30));
		assertFalse(area.contains(20, 61));
		assertEquals(0, clicks);
		assertTrue(area.contains(25, 40));
		assertEquals(1, clicks);
	}
}
