package com.dorralio.margrethe;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorralio.margrethe.screens.GameScreen;
import com.dorralio.margrethe.screens.MainScreen;
import com.dorralio.margrethe.utils.AppPrefs;
import com.dorralio.margrethe.utils.Globals;
import com.dorralio.margrethe.utils.HighScore;
import com.dorralio.margrethe.utils.Options;

/**
 * Holds what both screens share and switches between them by the screen state.
 */
public class MargretheGame extends Game {

	public SpriteBatch batch;
	public BitmapFont font;
	public Music music;
	public Options options;
	public HighScore highscore;
	public Globals.ScreenState state;

	/** screen that was left; it may still be rendering, so it is disposed before the next frame */
	private Screen leftScreen;

	@Override
	public void create() {
		batch = new SpriteBatch();
		font = new BitmapFont();
		music = Gdx.audio.newMusic(Gdx.files.internal("music/theme.ogg"));
		// Saved options and highscore
		options = AppPrefs.getInstance().getOptions();
		highscore = AppPrefs.getInstance().getHighScore();
		setScreenState(Globals.ScreenState.MAIN);
	}

	public void setScreenState(Globals.ScreenState mState) {
		state = mState;
		leftScreen = getScreen();
		if (state == Globals.ScreenState.MAIN) {
			setScreen(new MainScreen(this));
		} else {
			setScreen(new GameScreen(this));
		}
	}

	@Override
	public void render() {
		// Dispose the screen that was left during the last frame
		if (leftScreen != null) {
			leftScreen.dispose();
			leftScreen = null;
		}
		// Clear the bars the FitViewport leaves
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		super.render();
	}

	@Override
	public void dispose() {
		super.dispose();
		if (leftScreen != null) {
			leftScreen.dispose();
		}
		getScreen().dispose();
		music.dispose();
		font.dispose();
		batch.dispose();
	}
}
