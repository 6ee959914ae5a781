/*
 * Runs the gameplay screen. show() builds everything the screen uses: a sprite skin with one extra
 * translucent texture, a camera and viewport sized to the fixed world, a UI stage, the tiled
 * ground, the World, and a sound toggle. Input goes to the stage first and then to the world.
 * render() does anything only while the game state is GAME. It updates the world, draws the ground
 * and world in one batch pass, then draws the stage over them. The sound toggle stops or plays
 * music and saves the choice. show() must run before render, resize or dispose, because it creates
 * the fields they use.
 */
package com.dorralio.margrethe.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.dorralio.margrethe.MargretheGame;
import com.dorralio.margrethe.entities.World;
import com.dorralio.margrethe.utils.AppPrefs;
import com.dorralio.margrethe.utils.Globals;
import com.dorralio.margrethe.utils.UIStyles;

public class GameScreen implements Screen {

	private MargretheGame game;
	private OrthographicCamera camera;
	private FitViewport viewport;
	private Stage stage;
	private Skin skin;
    private ImageButton sound;

	private World world;
	private TiledDrawable ground;

	
	/** width of the game world in pixel */
	private float width;
	/** height of the game world in pixel */
	private float height;

	public GameScreen(MargretheGame mGame) {
		// Set game
		game = mGame;
		// Set World size
		width = Globals.WIDTH;
		// These sizes are the world units used by the camera, the viewport and the full-screen
		// ground fill, and they stay fixed for the screen's lifetime.
		height = Globals.HEIGHT;
	}

	@Override
	public void show() {
		// Configure skin
		skin = new Skin(new TextureAtlas(Gdx.files.internal("atlas/mar_sprites.atlas")));
		// Color.valueOf reads "00000055" as RRGGBBAA, which is black with alpha 0x55 (about a
		// third opaque). The colour is uploaded as a texture named "trans_bg" so skin lookups by
		// that name get a translucent dark fill. The texture is built from the pixmap's pixels, so
		// the pixmap can be freed right after.
		Pixmap pm = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pm.setColor(Color.valueOf("00000055"));
		pm.fill();
		skin.add("trans_bg", new Texture(pm));
		pm.dispose();
		
		// Configure camera and viewport
		camera = new OrthographicCamera(width, height);
		// FitViewport keeps the width:height ratio on any window size and letterboxes the rest.
		viewport = new FitViewport(width, height, camera);
		// Configure stage
		stage = new Stage(viewport);
		
		ground = new TiledDrawable(skin.getRegion("ground"));
		
		// Add world
		world = new World(game, stage, skin, camera);
		// Set input processor
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, world));
		
		// Sound
		sound = new ImageButton(UIStyles.getSoundImageButtonStyle(skin, "icon_sound_on", "icon_sound_off"));
		sound.setPosition(10, 810);
		// Checked means sound off, so the button starts in the state stored in the options.
		sound.setChecked(game.options.isSoundOff);
		sound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// ClickListener.clicked runs after the button has toggled itself, so isChecked
				// already holds the new state.
				if (sound.isChecked()) {
					setSound(true);
				} else {
					setSound(false);
				}
			}
		});
		stage.addActor(sound);
	}

	@Override
	public void render(float delta) {
		// In any other state the world is neither updated nor drawn.
		if (game.state == Globals.ScreenState.GAME) {
			// Update world
			world.update(delta);

			// Begin spritebatch
			game.batch.setProjectionMatrix(camera.combined);
			// The ground is drawn first so world objects land on top. The stage is drawn after
			// end() because it draws with its own batch.
			game.batch.begin();
				// Draw ground
				ground.draw(game.batch, 0, 0, width, height);
				// Draw world objects
				world.draw(game.batch, delta);
			game.batch.end();
		
			// Draw user interface
			stage.act();
			stage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {
		// The true argument centres the camera, which puts world (0,0) at the bottom-left of the
		// view.
		stage.getViewport().update(width, height, true);
	}

	private void setSound(boolean isMusicOff) {
		// Stop or start music
		if (isMusicOff) {
			game.music.stop();
		} else {
			game.music.play();
		}
		// Save options and new sound setting
		game.options.isSoundOff = isMusicOff;
		AppPrefs.getInstance().setOptions(game.options);
	}
	
	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Skin.dispose also frees its atlas and the "trans_bg" texture added to it.
		stage.dispose();
		skin.dispose();
	}
}
