/*
 * Runs the title menu. show() sets up the camera, viewport and stage, matches the music to the
 * saved sound option, and loads the skin. It then builds three looping two-second animations and
 * places the buttons, logo and sound toggle on the stage. Start lowers the music volume and
 * switches the game state to GAME. Credits and highscore each open a new modal window, and that
 * window's ok button removes it. render() advances one shared timer. It draws the tiled ground,
 * the animations and a blinking arrow in a single batch pass, then the stage on top.
 */
package com.dorralio.margrethe.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.dorralio.margrethe.MargretheGame;
import com.dorralio.margrethe.utils.AppPrefs;
import com.dorralio.margrethe.utils.Globals;
import com.dorralio.margrethe.utils.UIStyles;

public class MainScreen implements Screen {

	private MargretheGame game;
	
	/**
	 * These are ints, so expressions like width/2 use integer division before the float text
	 * widths are subtracted.
	 */
	private int width, height;
	private OrthographicCamera camera;
	private FitViewport viewport;
	private Stage stage;
	private Skin skin;
    private BitmapFont defaultFont;
    private TextureRegion arrow;
    
    /**
     * All three animations are read with the same animCounter, so their frames change in step.
     */
    private Animation hero, finger, enemy;
	private float animCounter = 0;
	/**
	 * This is the seconds per frame. With two frames, the hero and finger loops each last two
	 * seconds.
	 */
	private float animSpeed = 1f;
    private ImageButton sound;

    // Background
	private TiledDrawable ground;

	public MainScreen(MargretheGame mGame) {
		game = mGame;
		width = Globals.WIDTH;
		height = Globals.HEIGHT;
		
	}

	@Override
	public void show() {
		// Config camera and viewport
		camera = new OrthographicCamera();
		// The camera is created without a size; the FitViewport sets its viewport to width x
		// height.
		viewport = new FitViewport(width, height, camera);
		// Config stage
		stage = new Stage(viewport);

		//Config Music
        if(game.options.isSoundOff) {
        	// The music is started or stopped to match the saved option, then set to loop at full
        	// volume for the menu.
        	game.music.stop();
        } else {
        	game.music.play();
        }
        game.music.setLooping(true);
        game.music.setVolume(1f);
		
		// Config skin
		skin = new Skin(new TextureAtlas(Gdx.files.internal("atlas/mar_sprites.atlas")));  
		defaultFont = new BitmapFont();
		
		// Config Animation
		// Character flips
        Array<TextureRegion> characterArray = new Array<TextureRegion>();
        characterArray.add(skin.getRegion("margrethe_idle"));
        characterArray.add(skin.getRegion("margrethe_shooting"));
        // With a frame duration of 1 and LOOP mode, the frame index is (int)t % 2. For example,
        // t=3.4 gives index 1, the shooting frame.
        hero = new Animation(animSpeed, characterArray, Animation.PlayMode.LOOP);
        // Finger animation
        Array<TextureRegion> fingerArray = new Array<TextureRegion>();
        fingerArray.add(skin.getRegion("tap"));
        fingerArray.add(skin.getRegion("tap_tick"));
        finger = new Animation(animSpeed, fingerArray, Animation.PlayMode.LOOP);
        // Enemy - Note: Load all sprites form atlas with same prefix
        enemy = new Animation(animSpeed, skin.getAtlas().createSprites("goblin_captain_male_idle"), Animation.PlayMode.LOOP);
        // Tiled background
		ground = new TiledDrawable(skin.getRegion("ground"));
		// Arrow
		arrow = new TextureRegion(skin.getRegion("arrow"));
		
		// Set input for buttons
		Gdx.input.setInputProcessor(stage);

		// Buttons 
		TextButton startButton = new TextButton("start game", UIStyles.getTextButtonStyle(skin, game.font));
		startButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Set screen state to game
				game.music.setVolume(0.25f);
				game.setScreenState(Globals.ScreenState.GAME);
			}
		});
		// Set position centered
		startButton.setPosition(width/2 - game.font.getBounds("start game").width/2, height/2 - game.font.getBounds("start game").height/2);
		
			// background
			Image bg = new Image(new TiledDrawable(skin.getRegion("ground")));
			bg.setPosition(0, 0);
			bg.setSize(width, height);
			
			// Title
			Image frame = new Image(skin.getPatch("frame_brown"));
			frame.setPosition(5, 670);
			frame.setSize(width-10, 200);
			// Logo
			Image image = new Image(skin.getDrawable("logo2"));
			// The logo is centred horizontally from its drawable's natural width, 690 up from the
			// bottom.
			image.setPosition(width/2 - image.getWidth()/2, 690);
		
		// Credits button
		TextButton credits = new TextButton("credits", UIStyles.getTextButtonStyle(skin, game.font));
		credits.setPosition(10, 10);
		credits.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {				
				// Each click builds a fresh window. Its ok button removes it, so repeated clicks
				// do not stack windows unless the earlier one is still open.
				stage.addActor(getCreditWindow());
			}
		});
		
		// Highscore button
		TextButton highscore = new TextButton("highscore", UIStyles.getTextButtonStyle(skin, game.font));
		// The right edge of the text sits 25 units inside the screen edge.
		highscore.setPosition(width - 25 - game.font.getBounds("highscore").width, 10);
		highscore.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {				
				stage.addActor(getHighscoreWindow());
			}
		});

		// Sound image
		sound = new ImageButton(UIStyles.getSoundImageButtonStyle(skin, "icon_sound_on", "icon_sound_off"));
		sound.setPosition(10, 580);
		// Checked means sound off, matching the stored option.
		sound.setChecked(game.options.isSoundOff);
		sound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (sound.isChecked()) {
					setSound(true);
				} else {
					setSound(false);
				}
			}
		});
		
		// Add actors to stage
		stage.addActor(sound);
		// Actors are drawn in the order they are added, so the logo sits over the frame and the
		// start button is drawn last, on top.
		stage.addActor(highscore);
		stage.addActor(credits);
		stage.addActor(frame);
		stage.addActor(image);		
		stage.addActor(startButton);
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
	public void render(float delta) {
		// This is total seconds since the screen was shown, and it drives every animation and the
		// arrow blink.
		animCounter += delta;
		// Begin spritebatch
		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		// Draw tiled background
		ground.draw(game.batch, 0, 0, width, height);
		// draw animation
		game.batch.draw(hero.getKeyFrame(animCounter), 390, 200, 100, 100);
		game.batch.draw(finger.getKeyFrame(animCounter), 240, 200);
		// flip changes the shared region itself. It is mirrored just for this draw and flipped
		// back afterwards, so the next frame starts from the unflipped region again. The same
		// animCounter returns the same region on each call.
		enemy.getKeyFrame(animCounter).flip(true, false);
		game.batch.draw(enemy.getKeyFrame(animCounter), 50, 200, 100, 100);
		enemy.getKeyFrame(animCounter).flip(true, false);
		
		// Draw arrow with delay
			if((int)animCounter % 2 == 1) {
			// The 50x50 arrow is rotated 45 degrees about its centre (origin 25,25) at scale 1.
			game.batch.draw(arrow, 320, 225, 25, 25, 50, 50, 1, 1, 45);
		}
		// End of spritebatch
		game.batch.end();
		
		// Draw UI on stage
		stage.act();
		stage.draw();
	}
	
	private Window getHighscoreWindow() {
		// Create Window
		Window window = new Window("", UIStyles.getWindowStyle(skin, game.font));
		// A modal window blocks input to the actors behind it until it is removed.
		window.setModal(true);
		window.setMovable(false);
		window.setSize(400, 400);
		window.setPosition(width/2 - window.getWidth()/2, height/2 - window.getHeight()/2);
		// top left
		window.align(Align.topLeft);
		
		// Create highscore table
		Table hsTable = new Table();
		// top left
		hsTable.align(Align.topLeft);
		// The table always has five rows. Missing entries show 0, so with two stored scores, rows
		// 3 to 5 read 0.
		for(int i=0;i<5;i++) {
			// create score label
			int score;
			if(i < game.highscore.highscore.size) {
				score = game.highscore.highscore.get(i).score;
			} else {
				score = 0;
			}
			// add to table, score aligned right
			hsTable.add(new Label((i+1)+" ", UIStyles.getLabelStyle(game.font))).fillX();
			// Align.right pushes the score to the right edge of the expanded cell.
			hsTable.add(new Label(score+"", UIStyles.getLabelStyle(game.font))).expandX().align(Align.right);
			hsTable.row();
		}
		
		// The table fills the window width with 20 units of padding, so expandX on the score cell
		// can push scores to the right edge.
		window.add(hsTable).expandX().fillX().pad(20);
		
		// close button
		TextButton okButton = new TextButton("ok", UIStyles.getTextButtonStyle(skin, game.font));
		// The ok button is placed directly at 30 units from the window bottom, outside the table
		// layout.
		okButton.setPosition(window.getWidth()/2 - okButton.getWidth()/2, 30);
		okButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {				
				// The listener actor is the ok button and its parent is the window, so this
				// removes the whole dialog from the stage.
				event.getListenerActor().getParent().remove();
			}
		});
		window.addActor(okButton);
	
		return window;
	}
	
	private Window getCreditWindow() {
		// Create Window
		Window window = new Window("", UIStyles.getWindowStyle(skin, game.font));
		window.setModal(true);
		window.setMovable(false);
		window.setSize(400, 400);
		window.setPosition(width/2 - window.getWidth()/2, height/2 - window.getHeight()/2);
		
		
		// Logo
		Image logo = new Image(skin.getDrawable("dorralio_logo"));
		// The logo's top edge is placed 30 units below the window's top edge. It is added as a
		// free actor, not as a table cell.
		logo.setPosition(window.getWidth()/2 - logo.getWidth()/2, window.getHeight()-logo.getHeight()-30);
		window.addActor(logo);

		// Credits for libgdx
		window.add(new Label("Made with libGDX framework", UIStyles.getLabelStyle(defaultFont)));
		window.row();
		// Credits for music and RPG UI
		window.add(new Label("Credits:", UIStyles.getLabelStyle(defaultFont))).padTop(20);
		window.row();
		window.add(new Label("The Adventure Begins 8-bit Remix - jordan", UIStyles.getLabelStyle(defaultFont)));
		window.row();
		window.add(new Label("CC BY 3.0 - http://creativecommons.org/licenses/by/3.0/", UIStyles.getLabelStyle(defaultFont)));
		window.row();
		window.add(new Label("RPG UI by Alex Sample (www.asset-artist.example)", UIStyles.getLabelStyle(defaultFont)));
		window.row();
		window.add(new Label("CC0 - http://creativecommons.org/publicdomain/zero/1.0/", UIStyles.getLabelStyle(defaultFont)));
		window.row();
		
		// close button
		TextButton okButton = new TextButton("ok", UIStyles.getTextButtonStyle(skin, game.font));
		okButton.setPosition(window.getWidth()/2 - okButton.getWidth()/2, 30);
		okButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {				
				event.getListenerActor().getParent().remove();
			}
		});
		window.addActor(okButton);
	
		return window;
	}
	
	@Override
	public void resize(int width, int height) {
		// Only the stage's viewport is updated to the new window size.
		stage.getViewport().update(width, height);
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
		// These three are the resources created in show(). The skin also frees its atlas.
		defaultFont.dispose();
		skin.dispose();
		stage.dispose();
	}

}
