/*
 * Plays rounds of World inside the headless game, starting each round with the title screen's
 * start game button. MathUtils.random is replaced so that randomBoolean always returns true, which
 * makes every goblin spawn at the left edge and walk right at GOBLIN_SPEED 80. tearDown restores
 * the original generator, so other tests keep it. With spawnTimer starting at 2 s, the first
 * goblin appears at about 2 s at x = -50, and further goblins appear every 2 s after it.
 */
package com.dorralio.margrethe.entities;

import static com.dorralio.margrethe.Headless.find;
import static com.dorralio.margrethe.Headless.stage;
import static com.dorralio.margrethe.Headless.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dorralio.margrethe.Headless;
import com.dorralio.margrethe.MargretheGame;
import com.dorralio.margrethe.screens.MainScreen;
import com.dorralio.margrethe.utils.AppPrefs;
import com.dorralio.margrethe.utils.Globals;

public class WorldTest {

	/** x of a tap left and right of her */
	private static final float LEFT = 100, RIGHT = 440;

	private MargretheGame game;
	/**
	 * Kept so that tearDown can put the shared generator back.
	 */
	private Random random = MathUtils.random;

	@Before
	public void setUp() {
		Headless.start();
		// Every goblin comes from the left
		MathUtils.random = new RandomXS128() {
			@Override
			public boolean nextBoolean() {
				return true;
			}
		};
		game = Headless.newGame();
		tap(find(stage().getRoot(), TextButton.class, "start game"));
	}

	@After
	public void tearDown() {
		MathUtils.random = random;
		// none where the natives could not load
		if (game != null) {
			game.dispose();
		}
	}

	@Test
	public void aTapTowardAGoblinShootsItAndScoresWhileOthersDoNot() {
		// The first goblin walks in
		Headless.frames(game, 2.5f);
		// Neither the sound button nor a shot the other way touches it
		tap(find(stage().getRoot(), ImageButton.class, null));
		// A tap at RIGHT shoots away from the goblin. The arrow is dropped once its x passes
		// WIDTH.
		tap(RIGHT, 450);
		Headless.frames(game, 1);
		// Both shots are over, and the score is still unchanged.
		assertEquals("score 0", find(stage().getRoot(), Label.class, "score").getText().toString());

		tap(LEFT, 450);
		// At ARROW_SPEED 600 the left-bound arrow covers 300 units in half a second. The test
		// expects that to be enough to reach the goblin.
		Headless.frames(game, 0.5f);
		assertEquals("score 1", find(stage().getRoot(), Label.class, "score").getText().toString());
	}

	@Test
	public void aGoblinThatReachesHerEndsTheRoundAndRecordsTheScore() {
		Headless.frames(game, 2.5f);
		tap(LEFT, 450);
		// The next goblins walk in unopposed
		Headless.frames(game, 10);

		// update ends the round when a goblin comes within SIZE of HERO_X. It records the score of
		// 1 from the one hit and switches the screen state to MAIN.
		assertEquals(Globals.ScreenState.MAIN, game.state);
		assertTrue(game.getScreen() instanceof MainScreen);
		assertEquals(1, game.highscore.highscore.first().score);
		// Reading the score back through AppPrefs shows that addScore also saved it.
		assertEquals(1, AppPrefs.getInstance().getHighScore().highscore.first().score);
	}
}
