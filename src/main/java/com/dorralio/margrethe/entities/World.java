package com.dorralio.margrethe.entities;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.dorralio.margrethe.MargretheGame;
import com.dorralio.margrethe.utils.Globals;
import com.dorralio.margrethe.utils.Score;
import com.dorralio.margrethe.utils.UIStyles;

/**
 * One round: Margrethe stands at HERO_X and shoots the goblins that walk in from both sides on
 * her line. Positions are in world units, x being the centre of each sprite.
 */
public class World extends InputAdapter {

	/** drawn size of Margrethe and the goblins, as on the title screen */
	private static final float SIZE = 100;
	private static final float ARROW_SIZE = 50;
	private static final float ARROW_SPEED = 600;
	private static final float GOBLIN_SPEED = 80;
	private static final float SPAWN_INTERVAL = 2f;
	/** how long the shooting frame shows after a shot */
	private static final float SHOOT_TIME = 0.3f;

	private MargretheGame game;
	private Stage stage;

	private TextureRegion heroIdle, heroShooting, arrow;
	private Animation enemy;
	private float animCounter = 0;

	private Globals.Direction direction = Globals.Direction.LEFT;
	private float shootTimer = 0;
	private float spawnTimer = SPAWN_INTERVAL;
	private Array<Walker> arrows = new Array<Walker>();
	private Array<Walker> goblins = new Array<Walker>();

	private int score = 0;
	private Label scoreLabel;

	/** an arrow or a goblin: where it is and the way it goes */
	private static class Walker {
		float x;
		Globals.Direction direction;

		Walker(float x, Globals.Direction direction) {
			this.x = x;
			this.direction = direction;
		}

		void move(float distance) {
			x += direction == Globals.Direction.RIGHT ? distance : -distance;
		}
	}

	public World(MargretheGame mGame, Stage mStage, Skin skin, OrthographicCamera camera) {
		game = mGame;
		stage = mStage;
		// Regions
		heroIdle = skin.getRegion("margrethe_idle");
		heroShooting = skin.getRegion("margrethe_shooting");
		arrow = skin.getRegion("arrow");
		enemy = new Animation(1f, skin.getAtlas().createSprites("goblin_captain_male_idle"), Animation.PlayMode.LOOP);

		// Score on a translucent bar at the top
		Label.LabelStyle scoreStyle = UIStyles.getLabelStyle(game.font, Color.WHITE);
		scoreStyle.background = skin.getDrawable("trans_bg");
		scoreLabel = new Label("score 0", scoreStyle);
		scoreLabel.setAlignment(Align.center);
		scoreLabel.setBounds(0, 880, Globals.WIDTH, 60);
		stage.addActor(scoreLabel);
	}

	public void update(float delta) {
		shootTimer -= delta;

		// Spawn a goblin at one edge, facing her
		spawnTimer -= delta;
		if (spawnTimer <= 0) {
			spawnTimer = SPAWN_INTERVAL;
			if (MathUtils.randomBoolean()) {
				goblins.add(new Walker(-SIZE / 2, Globals.Direction.RIGHT));
			} else {
				goblins.add(new Walker(Globals.WIDTH + SIZE / 2, Globals.Direction.LEFT));
			}
		}

		// Move goblins; one that reaches her ends the round
		for (Walker goblin : goblins) {
			goblin.move(GOBLIN_SPEED * delta);
			if (Math.abs(goblin.x - Globals.HERO_X) < SIZE) {
				game.highscore.addScore(new Score(score, TimeUtils.millis()));
				game.setScreenState(Globals.ScreenState.MAIN);
				return;
			}
		}

		// Move arrows; an arrow goes with the first goblin it touches or once it leaves the world
		for (int i = arrows.size - 1; i >= 0; i--) {
			Walker shot = arrows.get(i);
			shot.move(ARROW_SPEED * delta);
			Walker hit = null;
			for (Walker goblin : goblins) {
				if (Math.abs(goblin.x - shot.x) < (SIZE + ARROW_SIZE) / 2) {
					hit = goblin;
					break;
				}
			}
			if (hit != null) {
				goblins.removeValue(hit, true);
				score++;
				scoreLabel.setText("score " + score);
			}
			if (hit != null || shot.x < 0 || shot.x > Globals.WIDTH) {
				arrows.removeIndex(i);
			}
		}
	}

	public void draw(SpriteBatch batch, float delta) {
		animCounter += delta;
		// Draw Margrethe
		drawFacing(batch, shootTimer > 0 ? heroShooting : heroIdle, Globals.HERO_X, direction);
		// Draw goblins
		for (Walker goblin : goblins) {
			drawFacing(batch, enemy.getKeyFrame(animCounter), goblin.x, goblin.direction);
		}
		// Draw arrows, turned to point the way they fly (45 degrees points left, as on the title screen)
		for (Walker shot : arrows) {
			float rotation = shot.direction == Globals.Direction.LEFT ? 45 : 225;
			batch.draw(arrow, shot.x - ARROW_SIZE / 2, Globals.HERO_Y + SIZE / 2 - ARROW_SIZE / 2,
					ARROW_SIZE / 2, ARROW_SIZE / 2, ARROW_SIZE, ARROW_SIZE, 1, 1, rotation);
		}
	}

	/**
	 * The art faces left, so it is mirrored for the right with flip and flipped back after the
	 * draw, as the title screen mirrors the goblin.
	 */
	private void drawFacing(SpriteBatch batch, TextureRegion region, float x, Globals.Direction facing) {
		boolean mirror = facing == Globals.Direction.RIGHT;
		region.flip(mirror, false);
		batch.draw(region, x - SIZE / 2, Globals.HERO_Y, SIZE, SIZE);
		region.flip(mirror, false);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Read the touch in world units, through the letterboxing viewport
		Vector2 touch = stage.screenToStageCoordinates(new Vector2(screenX, screenY));
		direction = touch.x < Globals.HERO_X ? Globals.Direction.LEFT : Globals.Direction.RIGHT;
		// Shoot that way
		arrows.add(new Walker(Globals.HERO_X, direction));
		shootTimer = SHOOT_TIME;
		return true;
	}

}
