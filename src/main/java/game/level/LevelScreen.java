/*
 * Runs one level: show() builds the stage with HUD, touch controls and pause menu, loads the tiled
 * map, and creates the Box2D world, player, level objects and sounds, and render() then drives
 * each frame. A frame renders the map, spawns roaming enemies on a timer, and updates and steps
 * physics unless paused or dead. It then checks hits between enemies and two player rectangles,
 * draws the sprites, installs the contact listener, applies map-area effects and draws the stage.
 * The static flags tie the touch buttons, the contact listener and the dialogs together, and the
 * constructor resets them. Calls must go constructor, show(), render(); hide() releases everything
 * through dispose().
 */
package game.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import player.Game;
import player.Player;

import app.enemy.Bomb;
import app.enemy.BlackEnemy;
import app.enemy.Enemy;
import app.enemy.BlackEnemyLeft;
import app.enemy.OrangeEnemy;
import app.enemy.RedEnemy;
import app.enemy.Turret;
import app.enemy.BlackEnemyPatrol;
import app.enemy.YellowEnemy;

import app.level.LevelObjects;
import level.Settings;

import app.dialog.DialogFactory;
import app.dialog.ReviveCallback;

import java.util.Locale;
import java.util.Random;

/**
 * Gameplay screen of a single level: HUD, touch controls, enemies and
 * collision handling.
 */
public class LevelScreen implements Screen {
	/**
	 * buttonPressed lets the next jump touch apply an impulse and is cleared after each jump
	 * touch, and transitioning blocks a second game-over dialog and the camera and collision block
	 * of render().
	 */
	public static boolean buttonPressed = false, goalReached = false, transitioning = false;

	public static int coins;

	private TextButton menuButton, resumeButton, exitButton;
	private TextButton.TextButtonStyle actionStyle, menuStyle;

	private Label.LabelStyle labelStyle;

	private TextureAtlas gameAtlas, menuAtlas;

	private BitmapFont font;
	private Skin buttonSkin;

	private World world;
	private Box2DDebugRenderer debugRenderer;

	/**
	 * Built in show() from the loaded map, the player and mapIndex; its lists are walked for
	 * update, collision, drawing, area forces and dispose.
	 */
	private LevelObjects enemySpawner;
	private Player player;
	/**
	 * Single roaming enemies, null until the spawn timer first fires with the player in range, and
	 * replaced after they die.
	 */
	private OrangeEnemy flyingEnemy;
	private BlackEnemyPatrol walkingEnemy;

	SpriteBatch batch;

	/**
	 * The camera views 560 by 336 world units and follows the player, while the viewport gives the
	 * stage an 800 by 480 virtual screen, so HUD and world are scaled apart.
	 */
	OrthographicCamera camera;
	private Viewport viewport;

	private Image soundOnImage, soundOffImage;

	private Table pauseTable;

	/**
	 * Objects of map layer index 5; its rectangles act as areas in render().
	 */
	MapLayer layer;
	MapObjects objects;

	private Label scoreLabel, livesLabel, powerLabel;

	TiledMap map;
	OrthogonalTiledMapRenderer mapRenderer;

	private Stage stage;
	private Touchpad touchpad;
	private Touchpad.TouchpadStyle touchpadStyle;
	private Skin skin;
	private Drawable backgroundDrawable;
	private Drawable knobDrawable;
	private TextButton attackButton, jumpButton, powerButton;

	/**
	 * Virtual stage size; every HUD and button position below is computed from these.
	 */
	private int screenWidth = 800, screenHeight = 480;

	private boolean paused = false, bossDefeated = false;

	private int mapIndex, lives, score;

	/**
	 * spawnTimer accumulates frame seconds and fires at 24 s; levelTimer loses one each time it
	 * fires, starting from 3600.
	 */
	float spawnTimer = 0, levelTimer = 3600;

	Game game;

	/**
	 * Only stores the values and resets the shared flags; no GL or audio resource exists until
	 * show().
	 */
	public LevelScreen(Game g, int map, int live, int sco, int coinCount) {
		game = g;
		mapIndex = map;
		lives = live;
		score = sco;

		// coins is static and shared by all instances; the last screen constructed sets it.
		coins = coinCount;
		transitioning = false;
		buttonPressed = false;
		goalReached = false;

	}

	/**
	 * Adds i, then grants a bonus life when the score lands in the first six points past a
	 * multiple of 200, scores of 11 and below excluded. Example: 197 + 5 = 202, 202 % 200 = 2 < 6,
	 * so the score becomes 208 and lives rise by one; the extra 6 moves the remainder to 6 or
	 * more, so the next call does not award again. The label pads to five digits, so 208 shows as
	 * 00208.
	 */
	private void addScore(int i) {
		score += i;
		if (score % 200 < 6 & score > 11) {
			score += 6;
			lives++;

			livesLabel.setText("X " + lives);
			if (Settings.soundOn)
				powerupSound.play();
		}
		scoreLabel.setText(String.format(Locale.US, "%05d", score));
	}

	/**
	 * Every call kills the player and plays the death sound; with lives left it spends one, clears
	 * power and schedules a respawn, and with none it opens the game-over dialog.
	 */
	private void onPlayerHit() {
		player.die();
		if (Settings.soundOn)
			dieSound.play();

		// With 1 life the player still respawns at 0 lives; only the next hit at 0 reaches the
		// game-over branch.
		if (lives > 0) {
			lives = lives - 1;
			livesLabel.setText("X " + String.valueOf(lives));
			player.setPowerState(0);
			player.setPower(0);
			powerLabel.setText("Pow = " + 0);

			// A separate thread waits 2.2 s, then the render thread sets the respawn flags. Until
			// then, player.dead keeps the update block in render() skipped.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(2200);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}

					// postRunnable runs the block on the render thread between frames, so render()
					// never sees the fields half changed.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							player.respawnPending = true;
							player.dead = false;
						}
					});
				}
			}).start();

		} else if (!transitioning) {
			// Set before the dialog opens so repeated hits in later frames skip this branch and
			// render() stops moving the camera and checking collisions.
			transitioning = true;

			new DialogFactory(game, stage).showGameOverDialog(font, score, mapIndex, new ReviveCallback() {

				@Override
				public void revive() {

					player.dead = false;
					player.setAnimation(3);
					lives++;
					transitioning = false;
					// Puts the body back at world position (64, 64) with no rotation.
					player.body.setTransform(64, 64, 0);
				}
			});
		}
	}

	private Music music;

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void resize(int width, int height) {
		// Only the stage viewport follows the window; the world camera keeps its fixed 560 by 336
		// size.
		viewport.update(width, height);
	}

	@Override
	public void dispose() {
		// Releases everything show() created plus every level object, so it must only run after
		// show().
		batch.dispose();
		// The first font, which the field no longer holds, and the second.
		menuStyle.font.dispose();
		font.dispose();
		menuAtlas.dispose();
		gameAtlas.dispose();
		skin.dispose();
		shootSound.dispose();
		explosionSound.dispose();
		dieSound.dispose();
		powerupSound.dispose();
		if (music != null)
			music.dispose();
		map.dispose();
		mapRenderer.dispose();
		world.dispose();
		debugRenderer.dispose();
		stage.dispose();
		// Level objects are released one list at a time, then the two roaming enemies when they
		// exist, then the player.
		for (BlackEnemyLeft b : enemySpawner.getBlackEnemiesLeft())
			b.dispose();
		for (RedEnemy s : enemySpawner.getRedEnemies())
			s.dispose();
		for (YellowEnemy s : enemySpawner.getYellowEnemies())
			s.dispose();
		for (Bomb b : enemySpawner.getBombs())
			b.dispose();
		for (BlackEnemy b : enemySpawner.getBosses())
			b.dispose();
		for (Turret b : enemySpawner.getTurrets())
			b.dispose();
		if (flyingEnemy != null)
			flyingEnemy.dispose();
		if (walkingEnemy != null)
			walkingEnemy.dispose();
		player.dispose();

	}

	/**
	 * Created in show() and released in dispose().
	 */
	private Sound shootSound, explosionSound, powerupSound, dieSound;

	@Override
	public void show() {
		batch = new SpriteBatch();
		// Map and sprites use this camera; the stage uses the viewport below.
		camera = new OrthographicCamera(560, 336);
		viewport = new FitViewport(screenWidth, screenHeight);

		stage = new Stage(viewport);
		Gdx.input.setInputProcessor(stage);

		try {
			// Map numbers above 3 wrap back to the first map before the file name is built.
			if (mapIndex > 3)
				mapIndex = 1;
			map = new TmxMapLoader().load("tmx/maps_" + mapIndex + ".tmx");
			mapRenderer = new OrthogonalTiledMapRenderer(map);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The touchpad textures belong to this skin, so skin.dispose() frees them.
		skin = new Skin();
		skin.add("touchBackground", new Texture("gfx/touchBackground.png"));
		skin.add("touchKnob", new Texture("gfx/touchKnob.png"));

		touchpadStyle = new Touchpad.TouchpadStyle();
		backgroundDrawable = skin.getDrawable("touchBackground");
		knobDrawable = skin.getDrawable("touchKnob");
		touchpadStyle.background = backgroundDrawable;
		touchpadStyle.knob = knobDrawable;

		// A deadzone radius of 10 and a 170 by 170 pad near the lower-left corner.
		touchpad = new Touchpad(10, touchpadStyle);
		touchpad.setBounds(15, 25, 170, 170);

		stage.addActor(touchpad);

		// style for the resume, exit and menu buttons
		buttonSkin = new Skin();
		menuAtlas = new TextureAtlas("button/bg_bt_menu.atlas");
		buttonSkin.addRegions(menuAtlas);
		menuStyle = new TextButton.TextButtonStyle();
		menuStyle.up = buttonSkin.getDrawable("bg_bt_menu1");
		menuStyle.over = buttonSkin.getDrawable("bg_bt_menu2");
		menuStyle.down = buttonSkin.getDrawable("bg_bt_menu2");
		font = new BitmapFont(Gdx.files.internal("font/font.fnt"), false);
		menuStyle.font = font;

		// style for the A, B and P buttons
		buttonSkin = new Skin();
		gameAtlas = new TextureAtlas("button/bt_a.atlas");
		buttonSkin.addRegions(gameAtlas);
		actionStyle = new TextButton.TextButtonStyle();
		actionStyle.up = buttonSkin.getDrawable("bt_a1");
		actionStyle.over = buttonSkin.getDrawable("bt_a2");
		actionStyle.down = buttonSkin.getDrawable("bt_a2");
		font = new BitmapFont(Gdx.files.internal("font/font.fnt"), false);
		actionStyle.font = font;

		// B button: jump
		jumpButton = new TextButton("B", actionStyle);
		// All three action buttons are 90 by 90: B sits at (650, 20), A at (690, 120) and P at
		// (590, 110) on the 800 by 480 stage.
		int buttonSize = 90, buttonY = 20;
		jumpButton.setBounds(screenWidth - 150, buttonY, buttonSize, buttonSize);

		jumpButton.addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int p, int b) {

				// A jump needs the player below y 33 or buttonPressed already set by the contact
				// listener; the flag is cleared afterwards, so each grant gives one impulse of 12
				// upward.
				if (player.getY() < 33)
					buttonPressed = true;

				if (buttonPressed) {

					player.body.applyLinearImpulse(new Vector2(0, 12), player.body.getWorldCenter(), true);
					if (player.upPressed) {
						player.upPressed = false;
						player.setAnimation(3);

					}
				}
				buttonPressed = false;

				return true;
			}
		});
		stage.addActor(jumpButton);

		// A button
		attackButton = new TextButton("A", actionStyle);
		attackButton.setBounds(screenWidth - 110, 120, buttonSize, buttonSize);

		attackButton.addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int p, int b) {

				player.attack();

				return true;
			}
		});
		stage.addActor(attackButton);

		// P button Power
		powerButton = new TextButton("P", actionStyle);
		powerButton.setBounds(screenWidth - 210, 110, buttonSize, buttonSize);
		powerButton.addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int p, int b) {

				// Power shots use up power one point at a time. When it reaches 0, the power
				// state and animation drop back to normal.
				if (player.getPower() > 0 && !player.controller.locked) {
					player.setPower(player.getPower() - 1);
					player.shoot();
					if (Settings.soundOn)
						shootSound.play();

					if (player.getPower() <= 0) {
						player.setPowerState(0);
						player.setAnimation(3);
					}
				}
				// The label is refreshed on every touch, even when no shot fired.
				powerLabel.setText("Pow = " + player.getPower());

				return true;
			}
		});
		stage.addActor(powerButton);

		// sound button
		Texture textureOn = new Texture("gfx/sound_on.png");
		soundOnImage = new Image(textureOn);

		Texture textureOff = new Texture("gfx/sound_off.png");
		soundOffImage = new Image(textureOff);
		// Held by the skin too, so they are disposed with it.
		skin.add("sound_on", textureOn);
		skin.add("sound_off", textureOff);

		// The visible sound image sits at the top right (x = 800 - width - 10, y = 350); the
		// hidden one is parked at (-100, -100), and each touch swaps the two positions.
		soundOnImage.setPosition(screenWidth - soundOnImage.getWidth() - 10, screenHeight - 130);
		soundOnImage.addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int p, int b) {
				// The click plays only while sound is still on, before the flag flips; this image
				// turns sound off and stops the level music if it plays.
				if (Settings.soundOn)
					player.controller.sound.play();
				Settings.soundOn = !Settings.soundOn;

				soundOffImage.setPosition(soundOnImage.getX(), soundOnImage.getY());
				soundOnImage.setPosition(-100, -100);
				if (music != null) {
					if (music.isPlaying())
						music.stop();
				}
				return true;
			}
		});

		soundOffImage.setPosition(screenWidth - soundOnImage.getWidth() - 10, screenHeight - 130);

		soundOffImage.addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int p, int b) {

				// This image turns sound back on; music is not started here.
				if (Settings.soundOn)
					player.controller.sound.play();
				Settings.soundOn = !Settings.soundOn;
				soundOnImage.setPosition(soundOffImage.getX(), soundOffImage.getY());
				soundOffImage.setPosition(-100, -100);

				return true;
			}
		});

		// Both images start at the same spot, so this only decides which one stays there and which
		// is parked off screen.
		if (Settings.soundOn) {
			soundOnImage.setPosition(soundOffImage.getX(), soundOffImage.getY());
			soundOffImage.setPosition(-100, -100);
		} else {
			soundOffImage.setPosition(soundOnImage.getX(), soundOnImage.getY());
			soundOnImage.setPosition(-100, -100);
		}

		stage.addActor(soundOffImage);
		stage.addActor(soundOnImage);

		// init table for resume and exit
		pauseTable = new Table();

		resumeButton = new TextButton("Resume", menuStyle);
		resumeButton.getLabel().setFontScale(0.8f);
		resumeButton.addListener(new InputListener() {

			public boolean touchDown(InputEvent e, float x, float y, int p, int b) {
				paused = false;
				pauseTable.setPosition(-100, -500);
				return true;
			}

		});

		pauseTable.add(resumeButton);
		pauseTable.row();

		exitButton = new TextButton("Exit", menuStyle);
		exitButton.getLabel().setFontScale(0.8f);
		exitButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent e, float x, float y, int p, int b) {

				new DialogFactory(game, stage).showQuitDialog(font);
				return true;
			}

		});
		pauseTable.add(exitButton);

		pauseTable.setBounds(-100, -500, 150, 300);
		stage.addActor(pauseTable);

		// One top-aligned row holds lives, power, the score (which takes the spare width) and the
		// Menu button.
		Table hudTable = new Table();
		hudTable.setBounds(0, 0, screenWidth, screenHeight);
		hudTable.top();

		// define labelStyle
		labelStyle = new Label.LabelStyle(font, Color.WHITE);

		// define score and lives
		scoreLabel = new Label(String.format(Locale.US, "%05d", score), labelStyle);
		livesLabel = new Label("X " + lives, labelStyle);
		livesLabel.setFontScale(0.8f);
		scoreLabel.setFontScale(0.8f);

		// define power label
		powerLabel = new Label("Pow = " + 0, labelStyle);
		powerLabel.setFontScale(0.8f);

		// add label to hudTable
		hudTable.add(livesLabel).padBottom(50);
		hudTable.add(powerLabel).padBottom(50).padLeft(50);
		hudTable.add(scoreLabel).expandX().pad(0, 50, 50, 0);

		// define the menu button
		menuButton = new TextButton("Menu", menuStyle);
		menuButton.addListener(new InputListener() {

			public boolean touchDown(InputEvent e, float x, float y, int p, int b) {
				if (Settings.soundOn)
					player.controller.sound.play();
				paused = true;
				pauseTable.setPosition(screenWidth / 2 - pauseTable.getWidth() / 2,
						screenHeight / 2 - pauseTable.getHeight() / 2);

				return true;
			}

		});
		hudTable.add(menuButton);

		hudTable.row();
		hudTable.add();

		hudTable.add();
		stage.addActor(hudTable);

		// Gravity of -2 on y; the player starts at (100, 64).
		world = new World(new Vector2(0, -2), true);
		player = new Player(100, 64, world);
		debugRenderer = new Box2DDebugRenderer();

		// Needs the loaded map and the player, so it comes after both.
		enemySpawner = new LevelObjects(stage, world, map, player, mapIndex);

		// Each map file must have a layer at index 5 holding the area rectangles.
		layer = map.getLayers().get(5);
		objects = layer.getObjects();

		shootSound = Gdx.audio.newSound(Gdx.files.internal("mfx/bazoka.ogg"));
		explosionSound = Gdx.audio.newSound(Gdx.files.internal("mfx/vu_no.ogg"));
		dieSound = Gdx.audio.newSound(Gdx.files.internal("mfx/die.ogg"));
		powerupSound = Gdx.audio.newSound(Gdx.files.internal("mfx/tangmang.mp3"));

		// Only the first map has music; elsewhere music stays null, which the sound toggle and
		// dispose() check.
		if (mapIndex == 1) {

			music = Gdx.audio.newMusic(Gdx.files.internal("mfx/warm.ogg"));
			if (Settings.soundOn)
				music.play();

		}

	}

	/**
	 * Every way out of a level sets a new screen and this one is never shown again, so it is
	 * released here.
	 */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// back key opens the exit dialog once
		if (Gdx.input.isKeyPressed(Keys.BACK))
			if (!game.dialogShowing) {
				game.dialogShowing = true;
				new DialogFactory(game, stage).showQuitDialog(font);
				if (Settings.soundOn)
					player.controller.sound.play();
			}

		// The map uses the camera as last updated, since the camera is only moved later in the
		// frame.
		mapRenderer.setView(camera);
		mapRenderer.render();

		// Fires once every 24 accumulated seconds, and spawning happens only while the player's x
		// lies between 320 and 4160.
		spawnTimer += delta;
		if (spawnTimer >= 0.4f * 60) {
			if (levelTimer > 0)
				levelTimer--;
			// spawn enemies around the player
			if (player.getX() > 320 & player.getX() < 4160) {

				// Flying enemies appear only on map 3; nextInt(3) > 0 places a new one 260 ahead
				// in two of three cases, otherwise 260 behind.
				if (mapIndex > 2) {

					if (flyingEnemy == null)
						flyingEnemy = new OrangeEnemy(player.getX() + 260, player.getY(), world, player, stage);
					if (flyingEnemy.dead) {
						flyingEnemy.dispose();
						Random random = new Random();
						int randomVal = random.nextInt(3);
						if (randomVal > 0)
							flyingEnemy = new OrangeEnemy(player.getX() + 260, player.getY(), world, player, stage);

						else
							flyingEnemy = new OrangeEnemy(player.getX() - 260, player.getY(), world, player, stage);
					}
				}

				// The first check creates the patrol enemy, and a dead one is disposed and
				// replaced 290 to either side with even odds.
				if (walkingEnemy == null)
					walkingEnemy = new BlackEnemyPatrol(player.getX() + 290, player.getY(), world, player);

				if (walkingEnemy.dead) {
					walkingEnemy.dispose();
					Random random = new Random();
					if (random.nextBoolean())
						walkingEnemy = new BlackEnemyPatrol(player.getX() + 290, player.getY(), world, player);

					else

						walkingEnemy = new BlackEnemyPatrol(player.getX() - 290, player.getY(), world, player);

				}
			}

			// Reset to zero instead of reduced by 24, so time beyond the threshold is dropped.
			spawnTimer = 0;
		}

		// ONLY UPDATE IF PLAYER NOT DEAD
		if (!paused & !player.dead) {

			if (flyingEnemy != null)

				flyingEnemy.update(player, delta);
			if (walkingEnemy != null)
				walkingEnemy.update(player, delta);
			player.update(touchpad, delta);

			for (Enemy b : enemySpawner.getBlackEnemiesLeft())
				b.update(player, delta);

			for (Enemy s : enemySpawner.getRedEnemies())
				s.update(player, delta);

			for (Enemy s : enemySpawner.getYellowEnemies())
				s.update(player, delta);
			for (Bomb b : enemySpawner.getBombs())
				b.update(delta, player);

			for (BlackEnemy b : enemySpawner.getBosses())
				b.update(player, delta);
			for (Turret b : enemySpawner.getTurrets())
				b.update(player, delta);

			// A fixed 1/8 s step per frame with 6 velocity and 2 position iterations, so physics
			// speed follows the frame rate, not delta.
			world.step(1.0f / 8f, 6, 2);

		}
		// The stage acts while paused or dead too, so the dialogs opened then fade in and out.
		stage.act(Gdx.graphics.getDeltaTime());

		if (!paused & !transitioning) {

			// update rendering

			camera.position.set(player.getX(), viewport.getWorldHeight() / 4, 0);

			batch.setProjectionMatrix(camera.combined);
			camera.update();

			// checks for enemies and collisions
			if (!bossDefeated)
				try {

					for (BlackEnemyLeft b : enemySpawner.getBlackEnemiesLeft()) {
						// player.controller's bounds act as the attack hitbox. player.getBoundingRectangle()
						// is the body that gets hurt.
						if (!b.dead & b.getBoundingRectangle().overlaps(player.controller.getBoundingRectangle())) {
							b.kill();

							// Points per kill: 3 for black and yellow enemies and the patrol, 5
							// for red enemies and turrets, 7 for the flying enemy, 10 for a boss,
							// 1 for a bomb set off by the controller.
							addScore(3);
						}

						if (!b.dead & !player.dead)
							if (b.getBoundingRectangle().overlaps(player.getBoundingRectangle())) {
								onPlayerHit();
							}
					}
					for (YellowEnemy s : enemySpawner.getYellowEnemies()) {
						if (!s.dead & s.getBoundingRectangle().overlaps(player.controller.getBoundingRectangle())) {
							s.die();
							addScore(3);
						}

						// The item is checked even while its enemy lives; picking it up gives
						// power state 1 with 3 shots and moves it to (-1000, -1000) so it cannot
						// overlap again.
						if (s.item.getBoundingRectangle().overlaps(player.getBoundingRectangle())) {
							player.setPowerState(1);
							player.setPower(3);
							powerLabel.setText("Pow = " + player.getPower());

							s.item.setPosition(-1000, -1000);

						}

						if (!s.dead & !player.dead)
							if (s.getBoundingRectangle().overlaps(player.getBoundingRectangle())) {
								onPlayerHit();
							}
					}

					for (RedEnemy s : enemySpawner.getRedEnemies()) {
						if (!s.dead & s.getBoundingRectangle().overlaps(player.controller.getBoundingRectangle())) {
							s.die();
							addScore(5);
						}

						if (!s.dead & !player.dead)
							if (s.getBoundingRectangle().overlaps(player.getBoundingRectangle())) {
								onPlayerHit();
							}
					}

					// A bomb that touches the player's body hurts the player and is detonated so
					// it cannot hit again.
					for (Bomb b : enemySpawner.getBombs()) {
						if (!b.detonated & !player.dead)
							if (b.getBoundingRectangle().overlaps(player.getBoundingRectangle())) {
								onPlayerHit();
								if (Settings.soundOn)
									explosionSound.play();

								b.detonate();
							}

						// A bomb is set off when the controller comes within 5 units
						// horizontally and 17 units vertically of it.
						if (!b.detonated)

							if (Math.abs(player.controller.getX() - b.getX()) < 5
									& Math.abs(player.controller.getY() - b.getY()) < 17) {
								b.detonate();
								if (Settings.soundOn)
									explosionSound.play();

								addScore(1);

							}
					}

					for (BlackEnemy b : enemySpawner.getBosses()) {
						if (!b.dead & !player.dead)
							if (b.getBoundingRectangle().overlaps(player.getBoundingRectangle())) {
								onPlayerHit();
							}

						if (!b.dead)

							if (b.getBoundingRectangle().overlaps(player.controller.getBoundingRectangle())) {
								b.kill();

								// Counts all dead bosses after each kill. Once every
								// one is dead, the level-complete transition starts once and
								// bossDefeated stops further checks.
								int count = 0;
								addScore(10);
								for (BlackEnemy e : enemySpawner.getBosses())
									if (e.dead)
										count++;
								// Prints the dead boss count to standard output.
								System.out.println("ok number boss die =" + count);

								if (count == enemySpawner.getBosses().size() & !bossDefeated) {
									bossDefeated = true;

									// all bosses defeated: level complete
									new DialogFactory(game, stage).showWinDialog(font, score, mapIndex, lives);

								}
							}
					}
					for (Turret b : enemySpawner.getTurrets()) {
						if (!b.hidden & b.getBoundingRectangle().overlaps(player.controller.getBoundingRectangle())) {
							b.hide();
							addScore(5);

						}

						// The beam hurts the player whether or not the turret is hidden.
						if (!player.dead)
							if (b.beam.sprite.getBoundingRectangle().overlaps(player.getBoundingRectangle()))
								onPlayerHit();
					}

					if (flyingEnemy != null) {
						if (!flyingEnemy.dead & !player.dead)
							if (flyingEnemy.getBoundingRectangle().overlaps(player.getBoundingRectangle()))
								onPlayerHit();
						if (!flyingEnemy.dead & flyingEnemy.getBoundingRectangle().overlaps(player.controller.getBoundingRectangle())) {
							flyingEnemy.kill();
							addScore(7);

						}
						// Each projectile sprite of the flying enemy is tested against the
						// player's body.
						for (int i = 0; i < flyingEnemy.projectiles.length; i++)

							if (!player.dead)
								if (flyingEnemy.projectiles[i].sprite.getBoundingRectangle().overlaps(player.getBoundingRectangle()))
									onPlayerHit();
					}

					if (walkingEnemy != null) {
						if (!walkingEnemy.dead & !player.dead)
							if (walkingEnemy.getBoundingRectangle().overlaps(player.getBoundingRectangle())) {
								onPlayerHit();
							}
						if (!walkingEnemy.dead
								& walkingEnemy.getBoundingRectangle().overlaps(player.controller.getBoundingRectangle())) {
							walkingEnemy.kill();
							addScore(3);

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

		}

		// All sprites draw with one batch, player first and roaming enemies last.
		batch.begin();

		player.draw(batch);
		for (Enemy b : enemySpawner.getBlackEnemiesLeft())
			b.draw(batch);
		for (Enemy b : enemySpawner.getRedEnemies())
			b.draw(batch);
		for (Enemy s : enemySpawner.getYellowEnemies())
			s.draw(batch);
		for (Bomb b : enemySpawner.getBombs())
			b.draw(batch);
		for (BlackEnemy b : enemySpawner.getBosses())
			b.draw(batch);
		for (Turret b : enemySpawner.getTurrets())
			b.draw(batch);

		if (flyingEnemy != null)

			flyingEnemy.draw(batch);
		if (walkingEnemy != null)
			walkingEnemy.draw(batch);

		batch.end();

		// A new listener replaces the old one each frame. Touching a body whose user data is
		// "vatcan" sets buttonPressed, so the next B touch jumps even above y 33.
		world.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact contact) {

				Body bodyA = contact.getFixtureA().getBody();
				Body bodyB = contact.getFixtureB().getBody();

				if ((bodyA.getUserData() instanceof Player & bodyB.getUserData() == "vatcan")
						|| (bodyA.getUserData() == "vatcan" && bodyB.getUserData() instanceof Player))

					if (!buttonPressed)
						buttonPressed = true;

				Fixture fixtureA = contact.getFixtureA();
				Fixture fixtureB = contact.getFixtureB();

				if (fixtureA.getBody().getUserData() instanceof RedEnemy
						& fixtureB.getBody().getUserData().equals("vatcan")) {
					// A triggered red enemy that touches a "vatcan" body switches to state
					// 2 and loses its trigger, so this happens only once per trigger.
					if (((RedEnemy) fixtureA.getBody().getUserData()).triggered) {
						((RedEnemy) fixtureA.getBody().getUserData()).triggered = false;
						((RedEnemy) fixtureA.getBody().getUserData()).setState(2);
					}
				} else if (fixtureB.getBody().getUserData() instanceof RedEnemy
						& fixtureA.getBody().getUserData().equals("vatcan")) {
					if (((RedEnemy) fixtureB.getBody().getUserData()).triggered) {
						((RedEnemy) fixtureB.getBody().getUserData()).triggered = false;
						((RedEnemy) fixtureB.getBody().getUserData()).setState(2);
					}
				}

			}

			@Override
			public void endContact(Contact contact) {

			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {

			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

			}
		});

		// For each area rectangle: the player overlapping sets goalReached, ducking sets vertical
		// speed +9 and clears buttonPressed, and holding down sets -9. A living enemy inside gets
		// a force of minus gravity times its mass, with gravity (0, -2) and mass m a push of (0,
		// 2m), cancelling gravity for the next step; red enemies only while not triggered. These
		// loops sit inside the rectangle loop, so an enemy in two rectangles is pushed twice.
		for (MapObject object : objects.getByType(RectangleMapObject.class)) {
			if (Intersector.overlaps(((RectangleMapObject) object).getRectangle(), player.getBoundingRectangle())) {
				if (!goalReached) {
					goalReached = true;

				}
				if (player.ducking) {
					buttonPressed = false;

					player.body.setLinearVelocity(0, 9);
				}

				else if (player.downPressed)

					player.body.setLinearVelocity(0, -9);
			}

			// BlackEnemyLeft: cancel gravity inside the area
			for (BlackEnemyLeft b : enemySpawner.getBlackEnemiesLeft())
				if (!b.dead)
					if (Intersector.overlaps(((RectangleMapObject) object).getRectangle(), b.getBoundingRectangle()))
						b.body.applyForce(
								new Vector2(world.getGravity().x * -b.body.getMass(),
										world.getGravity().y * -b.body.getMass()),
								b.body.getWorldCenter(), false);

			// RedEnemy

			for (RedEnemy s : enemySpawner.getRedEnemies())
				if (!s.dead)
					if (Intersector.overlaps(((RectangleMapObject) object).getRectangle(), s.getBoundingRectangle()) & !s.triggered)
						s.body.applyForce(
								new Vector2(world.getGravity().x * -s.body.getMass(),
										world.getGravity().y * -s.body.getMass()),
								s.body.getWorldCenter(), false);

			// YellowEnemy
			for (YellowEnemy s : enemySpawner.getYellowEnemies())
				if (!s.dead)
					if (Intersector.overlaps(((RectangleMapObject) object).getRectangle(), s.getBoundingRectangle()))
						s.body.applyForce(
								new Vector2(world.getGravity().x * -s.body.getMass(),
										world.getGravity().y * -s.body.getMass()),
								s.body.getWorldCenter(), false);

			// BlackEnemyPatrol

			if (walkingEnemy != null)
				if (!walkingEnemy.dead)
					if (Intersector.overlaps(((RectangleMapObject) object).getRectangle(), walkingEnemy.getBoundingRectangle()))
						walkingEnemy.body.applyForce(
								new Vector2(world.getGravity().x * -walkingEnemy.body.getMass(),
										world.getGravity().y * -walkingEnemy.body.getMass()),
								walkingEnemy.body.getWorldCenter(), false);
		}
		// Drawn last so HUD, buttons and dialogs appear above the map and sprites.
		stage.draw();

	}

}
