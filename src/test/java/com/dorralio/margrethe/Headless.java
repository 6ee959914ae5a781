package com.dorralio.margrethe;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.junit.Assume;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorralio.margrethe.utils.Globals;

/**
 * Runs the game on libGDX's headless backend. Where a window would be, Mockito stand-ins take
 * its place: a GL20 that draws nothing (the renderer is not rebuilt) and reports each shader as
 * compiled and linked, graphics of the world's size that advance FRAME seconds a frame, input
 * that keeps its processor, and audio whose music is a mock. Preferences are real, kept under
 * target/test-home by the pom, and cleared before each test.
 */
public class Headless {

	public static final float FRAME = 0.1f;
	private static InputProcessor processor;

	/** Skips the test where libGDX 1.5.5's natives, built for x86 only, can't load. */
	public static void start() {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("skipped: libGDX 1.5.5 ships desktop natives for x86 only, this machine is " + arch,
				arch.matches("amd64|x86_64|x86|i386"));
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.renderInterval = -1;
			new HeadlessApplication(new ApplicationAdapter() {}, config);
		}
		Gdx.gl = Gdx.gl20 = mock(GL20.class);
		when(Gdx.gl.glCreateShader(anyInt())).thenReturn(1);
		when(Gdx.gl.glCreateProgram()).thenReturn(1);
		Answer<Void> success = call -> {
			call.getArgument(2, IntBuffer.class).put(0, 1);
			return null;
		};
		doAnswer(success).when(Gdx.gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(success).when(Gdx.gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());

		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(Globals.WIDTH);
		when(Gdx.graphics.getHeight()).thenReturn(Globals.HEIGHT);
		when(Gdx.graphics.getDeltaTime()).thenReturn(FRAME);

		Gdx.input = mock(Input.class);
		doAnswer(call -> processor = call.getArgument(0)).when(Gdx.input).setInputProcessor(any());
		when(Gdx.input.getInputProcessor()).thenAnswer(call -> processor);

		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		Gdx.app.getPreferences("com.dorralio.margrethe").clear();
	}

	/** A game created as the desktop launcher has it created. */
	public static MargretheGame newGame() {
		MargretheGame game = new MargretheGame();
		game.create();
		return game;
	}

	/** The stage that takes the taps first, on either screen. */
	public static Stage stage() {
		InputProcessor first = processor instanceof InputMultiplexer ?
				((InputMultiplexer) processor).getProcessors().first() : processor;
		return (Stage) first;
	}

	/** A tap at a point of the world; the window shows the world 1:1. */
	public static void tap(float x, float y) {
		processor.touchDown((int) x, (int) (Globals.HEIGHT - y), 0, Input.Buttons.LEFT);
		processor.touchUp((int) x, (int) (Globals.HEIGHT - y), 0, Input.Buttons.LEFT);
	}

	public static void tap(Actor actor) {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(centre.x, centre.y);
	}

	/** The first actor of the type, searched in drawing order through all groups. */
	public static <T extends Actor> T find(Group group, Class<T> type, String text) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor) && (text == null || actor.toString().contains(text))) {
				return type.cast(actor);
			}
			if (actor instanceof Group) {
				T found = find((Group) actor, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void frames(MargretheGame game, float seconds) {
		for (float time = 0; time < seconds; time += FRAME) {
			game.render();
		}
	}
}
