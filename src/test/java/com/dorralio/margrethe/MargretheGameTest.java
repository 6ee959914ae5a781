/*
 * Drives the whole game without a window, tapping the title screen as a player would and checking
 * the screen state, the calls made on the music mock, and what ends up in the preferences. Each
 * test starts from preferences that Headless.start has cleared, then builds a new game the way the
 * launcher does. Buttons are found by their text in the stage's actor tree and tapped at their
 * centres. The game field is set only after start, so tearDown disposes only games that were
 * built.
 */
package com.dorralio.margrethe;

import static com.dorralio.margrethe.Headless.find;
import static com.dorralio.margrethe.Headless.stage;
import static com.dorralio.margrethe.Headless.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.dorralio.margrethe.screens.GameScreen;
import com.dorralio.margrethe.screens.MainScreen;
import com.dorralio.margrethe.utils.AppPrefs;
import com.dorralio.margrethe.utils.Globals;
import com.dorralio.margrethe.utils.HighScore;
import com.dorralio.margrethe.utils.Score;

public class MargretheGameTest {

	private MargretheGame game;

	@Before
	public void setUp() {
		Headless.start();
	}

	@After
	public void tearDown() {
		// none where the natives could not load
		if (game != null) {
			game.dispose();
		}
	}

	@Test
	public void startsOnTheTitleScreenWithTheMusicLooping() {
		game = Headless.newGame();
		// Renders about ten frames of FRAME, 0.1 s each.
		Headless.frames(game, 1);

		assertEquals(Globals.ScreenState.MAIN, game.state);
		assertTrue(game.getScreen() instanceof MainScreen);
		// Audio is mocked with RETURNS_MOCKS, so the music is a mock and verify can check its
		// calls.
		verify(game.music).setLooping(true);
		verify(game.music).play();
	}

	@Test
	public void startGameShowsARoundAtAQuarterVolume() {
		game = Headless.newGame();
		// setScreenState swaps the screen at once, and the frames after it dispose the title
		// screen that was left.
		tap(find(stage().getRoot(), TextButton.class, "start game"));
		Headless.frames(game, 1);

		assertEquals(Globals.ScreenState.GAME, game.state);
		assertTrue(game.getScreen() instanceof GameScreen);
		verify(game.music).setVolume(0.25f);
	}

	@Test
	public void creditsOpenAModalWindowThatOkCloses() {
		game = Headless.newGame();
		tap(find(stage().getRoot(), TextButton.class, "credits"));
		// A null text matches the first Window found, whatever its title.
		Window window = find(stage().getRoot(), Window.class, null);

		assertTrue(window.isModal());
		assertTrue(find(window, Label.class, "Made with libGDX").isVisible());
		tap(find(window, TextButton.class, "ok"));
		// Once ok is tapped, no Window remains anywhere under the root.
		assertNull(find(stage().getRoot(), Window.class, null));
	}

	@Test
	public void highscoreListsTheSavedScoresBestFirstAndZeroInEmptyRows() {
		// Scores added to a new HighScore are saved, so the new game loads them.
		HighScore saved = new HighScore();
		saved.addScore(new Score(3, 1));
		saved.addScore(new Score(9, 2));
		game = Headless.newGame();
		tap(find(stage().getRoot(), TextButton.class, "highscore"));

		// The rows' table holds the window's first label
		Group rows = find(find(stage().getRoot(), Window.class, null), Label.class, null).getParent();
		StringBuilder texts = new StringBuilder();
		for (Actor label : rows.getChildren()) {
			texts.append(((Label) label).getText()).append('|');
		}
		// Each row is a rank label followed by a score label. The best score, 9, comes before 3,
		// and the three empty rows show 0, five rows in all.
		assertEquals("1 |9|2 |3|3 |0|4 |0|5 |0|", texts.toString());
	}

	@Test
	public void soundToggleStopsTheMusicAndTheNextStartKeepsItOff() {
		game = Headless.newGame();
		// The first ImageButton under the root is taken as the sound toggle.
		tap(find(stage().getRoot(), ImageButton.class, null));

		verify(game.music).stop();
		assertTrue(AppPrefs.getInstance().getOptions().isSoundOff);

		// The next game reads the saved options, so its toggle starts checked, and play is never
		// called on its new music mock.
		game.dispose();
		game = Headless.newGame();
		assertTrue(find(stage().getRoot(), ImageButton.class, null).isChecked());
		verify(game.music, never()).play();
	}
}
