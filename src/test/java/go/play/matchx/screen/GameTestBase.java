/*
 * Boots libGDX once per JVM on the headless backend with a mocked GL, then mocks graphics, input
 * and audio for each test and drives a real MainGame frame by frame. Tests find the active screen
 * from the last input processor set on the mocked input. They feed it touches and keys directly,
 * and they wait by rendering until a condition holds.
 */
package go.play.matchx.screen;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Application;

import java.nio.IntBuffer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.mockito.ArgumentCaptor;

import go.play.matchx.MainGame;
import go.play.matchx.Platform;
import go.play.matchx.core.BoardRulesTest;

/** Runs the real MainGame on the headless backend with a mocked GL, input, audio and clock. */
public abstract class GameTestBase {
	static Application app;
	MainGame game;
	Platform platform;
	float delta = 0.05f;

	@BeforeClass
	public static void startGdx() {
		// app is static, so later test classes reuse it instead of booting a second headless
		// application.
		if (app != null) return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering on its own, which leaves every
		// frame to the tests.
		config.updatesPerSecond = -1;
		config.preferencesDirectory = ".prefs-matchx-test/";
		app = spy(new HeadlessApplication(new ApplicationAdapter() {}, config));
		GL20 gl = mock(GL20.class);
		// Nonzero handles and success flags written into the IntBuffer let shaders compile and
		// link against the mock.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
	}

	@Before
	public void setUpGdx() {
		Gdx.app = app;
		// Clears stubs and recorded calls that the previous test left on the spied app.
		reset(app);
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		// Returns the current delta field, so run() can change the frame length in the middle of a
		// test.
		when(graphics.getDeltaTime()).thenAnswer(i -> delta);
		Gdx.graphics = graphics;
		Gdx.input = mock(Input.class);
		Audio audio = mock(Audio.class);
		// Returns a fresh mock on each call, so every sound and music object is separate.
		when(audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
		when(audio.newMusic(any())).thenAnswer(i -> mock(Music.class));
		Gdx.audio = audio;
	}

	/** Starts the game and runs it until the menu takes input. */
	void start(boolean levels) {
		platform = mock(Platform.class);
		game = new MainGame(platform, levels);
		game.create();
		// Wipes saved progress, so each test starts with empty preferences.
		game.prefs.clear();
		game.prefs.flush();
		runUntil(() -> lastProcessor() instanceof StateMenu);
	}

	/** Taps a mode in the menu and runs until the game waits for a move. */
	StateGame play(int mode) {
		// Mode 0 taps (240, 340) and mode 1 taps (240, 440).
		tap(240, 340 + 100 * mode);
		runUntil(() -> lastProcessor() instanceof StateGame && ((StateGame) lastProcessor()).state == StateGame.State.Wait);
		return (StateGame) lastProcessor();
	}

	InputProcessor lastProcessor() {
		ArgumentCaptor<InputProcessor> captor = ArgumentCaptor.forClass(InputProcessor.class);
		// atLeast(0) lets verify pass with no calls while the captor records every argument; the
		// last one is the current processor, or null if none was set yet.
		verify(Gdx.input, atLeast(0)).setInputProcessor(captor.capture());
		return captor.getAllValues().isEmpty() ? null : captor.getValue();
	}

	void runUntil(java.util.function.BooleanSupplier done) {
		// The 1 ms sleep gives AssetManager's background loading time between frames; after 10000
		// frames the check throws instead of hanging.
		for (int i = 0; i < 10000 && !done.getAsBoolean(); i++) {
			game.render();
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		if (!done.getAsBoolean()) throw new AssertionError("the game never got there");
	}

	/** Runs frames of the given length. */
	void run(float seconds, int frames) {
		delta = seconds;
		for (int i = 0; i < frames; i++) game.render();
		// Restores the default 0.05 s frame, so later steps are unaffected.
		delta = 0.05f;
	}

	void press(int x, int y) {
		// Also stubs the polled pointer, for screens that read Gdx.input rather than the event
		// arguments.
		when(Gdx.input.getX()).thenReturn(x);
		when(Gdx.input.getY()).thenReturn(y);
		lastProcessor().touchDown(x, y, 0, Input.Buttons.LEFT);
	}

	void tap(int x, int y) {
		press(x, y);
		lastProcessor().touchUp(x, y, 0, Input.Buttons.LEFT);
	}

	/** Taps the centre of a board cell. */
	void tapCell(int i, int j) {
		// Cells are 62 units square from (20, 158); for example, cell (1, 5) taps (113, 499).
		tap(20 + i * 62 + 31, 158 + j * 62 + 31);
	}

	void key(int keycode) {
		lastProcessor().keyDown(keycode);
		lastProcessor().keyUp(keycode);
	}

	/** Reads a private field of the screen's class or of StateGame. */
	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// Walks up the class chain and rethrows only once Object itself lacks the field.
				if (c == Object.class) throw e;
			}
		}
	}

	static void fill(StateGame screen, String... rows) {
		BoardRulesTest.fill(screen.board, rows);
	}
}
