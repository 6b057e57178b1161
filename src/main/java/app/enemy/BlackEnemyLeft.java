/*
 * A Box2D-backed enemy sprite that stays undrawn until its x is less than 350 past the player's,
 * then is pushed toward smaller x and plays its run animation. update() syncs the sprite to the
 * body, applies velocity, and runs a once-per-second tick that sets active. It marks the enemy
 * dead when it trails the player by more than 350 or leaves the x range 5 to 4480. Once dead is
 * set, by that check or by kill(), the body is destroyed at the end of the next update() that sees
 * it. animState picks the frame, and setState() forces it negative while flipped is set.
 */
package app.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;
import player.Player;

public class BlackEnemyLeft extends Enemy {

	public Body body;
	PolygonShape shape;
	public boolean flipped = false;
	float stateTime = 0;
	float scale = 0.5f;
	private int animState = 1;
	public boolean active = false;
	public boolean destroyed = false;
	float runTimer = 1;
	float lifetime = 3600;
	
	private TextureAtlas atlas;

	Animation<TextureRegion> runAnim;
	TextureRegion standFrame;
	TextureRegion dieFrame;

	Animation<TextureRegion> runFlipAnim;
	TextureRegion standFlipFrame;
	TextureRegion dieFlipFrame;

	public BlackEnemyLeft (float xPos, float yPos, World world, Player player) {
		super (xPos, yPos, world, player);
		
		atlas = new TextureAtlas ("gfx/black_enemy.atlas");

		// The same list collects the 54 x 104 cells of the plain strip and, after clear(), those
		// of the flipped strip; cell i starts at x = i * 54, so the two frames sit at 0 and 54.
		Array < TextureRegion > runFrames = new Array < TextureRegion > ();
		for (int i = 0; i < 2; i++) {
			runFrames.add (new TextureRegion (atlas.findRegion ("black_run"), i * 54, 0, 54, 104));
		}

		runAnim = new Animation < TextureRegion > (0.4f, runFrames);
		runFrames.clear();
		standFrame = new TextureRegion (atlas.findRegion ("black_stand"));
		dieFrame = new TextureRegion (atlas.findRegion ("black_die"));

		for (int i = 0; i < 2; i++) {
			runFrames.add (new TextureRegion (atlas.findRegion ("black_run_flip"), i * 54, 0, 54, 104));
		}

		runFlipAnim = new Animation < TextureRegion > (0.4f, runFrames);
		runFrames.clear();
		standFlipFrame = new TextureRegion (atlas.findRegion ("black_stand_flip"));
		dieFlipFrame = new TextureRegion (atlas.findRegion ("black_die_flip"));

		// Sizes the sprite for running, 27 x 52 at scale 0.5, while showing the standing frame;
		// flipped is still false here, so animState becomes 2.
		setState (2);
		setRegion (standFrame);
			
	}
	
	@Override
	protected void createBody (Player player) {
	BodyDef bodyDef = new BodyDef ();
		bodyDef.position.set (getX (), getY ());
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		body = world.createBody (bodyDef);

		FixtureDef fixtureDef = new FixtureDef ();
		// A negative group index means Box2D never lets fixtures sharing it collide with each
		// other, and BlackEnemyPatrol uses the same -8.
		fixtureDef.density = 100f;
		fixtureDef.filter.groupIndex = -8;

		shape = new PolygonShape ();
		// Half-extents of 15 give a 30 x 30 box centred on the body position.
		shape.setAsBox (15, 15);
		fixtureDef.shape = shape;
		body.createFixture (fixtureDef);
		// Box2D copies the shape into the fixture, so it can be freed right after createFixture.
		shape.dispose ();

		body.setUserData (this);

	}

	@Override
	public void update (Player player, float delta) {

		if (!dead) {

			// The 15 offset matches the 15 passed to shape.setAsBox in createBody.
			setPosition (body.getPosition ().x - 15, body.getPosition ().y - 15);
			
			// This holds both when the enemy is up to 350 ahead of the player and whenever it is
			// behind; the vertical velocity is kept as is.
			if (getX () - player.getX () < 350) {
				body.setLinearVelocity (-9.5f, body.getLinearVelocity ().y);
			}
			
			// runTimer starts at 1, so the very first update already runs the tick; after that the
			// tick runs once per second of accumulated delta and resets the timer to 0.
			runTimer += delta;
			if (runTimer >= 1) {
				if (lifetime > 0) {
					lifetime--;
				}
				if (getX () - player.getX () < 350) {
					if(!active) active = true;
				}
				runTimer = 0;
			}

			// For example, with the player at 1000 an enemy at 640 trails by 360 and is removed,
			// as is any enemy at x 4480 (140 * 32) or more.
			if ((!dead) & ((player.getX () - getX () > 350) | (getX () < 5) | (getX () >= (140 * 32)))) {
				dead = true;
				active = false;
				setPosition (-1000, -1000);
			}
		}

		// After kill() this still runs, so the die frame stays visible until kill()'s delayed task
		// clears active; stateTime only advances in the two run states.
		if (active) {
			// animation logic
			switch (animState) {
				case 2:
					setRegion (runAnim.getKeyFrame (stateTime, true));
					stateTime += delta;
					break;
				case -2:
					setRegion (runFlipAnim.getKeyFrame (stateTime, true));
					stateTime += delta;
					break;
				case 1:
					setRegion (standFrame);
					break;
				case -1:
					setRegion (standFlipFrame);
					break;
				case 3:
					setRegion (dieFrame);
					break;
				case -3:
					setRegion (dieFlipFrame);
					break;
			}
		}

		// The destroyed flag makes world.destroyBody(body) run only once.
		if (dead & (!destroyed)) {
			world.destroyBody (body);
			destroyed = true;
		}

	}

	public void kill () {
		// dead is set first so the next update() skips movement and destroys the body, while
		// setState(3) switches to the 37.5 x 50.5 die size.
		dead = true;
		setState (3);
		// After 1000 ms on its own thread, the render thread clears active and parks the enemy at
		// (-1000, -1000).
		Thread t = new Thread (new Runnable () {
			@Override
			public void run () {
				try {
					Thread.sleep (1000);
				} catch (InterruptedException e) {
					e.printStackTrace ();
				}
				Gdx.app.postRunnable (new Runnable () {
					@Override
					public void run () {
						active = false;
						setPosition (-1000, -1000);
					}
				});
			}
		});
		t.start ();
	}

	public void setState (int newState) {

		if (flipped) {
			// While flipped, any state maps to its negative mirror: setState(2) stores -2, and -2
			// stays -2.
			newState = Math.abs (newState) * -1;
		}
		animState = newState;

		// A value other than ±1, ±2 or ±3 still lands in animState but leaves the bounds
		// unchanged, and update() then sets no region.
		switch (newState) {
			case 2:
				setBounds (getX (), getY (), 54 * scale, 104 * scale);
				break;
			case -2:
				setBounds (getX (), getY (), 54 * scale, 104 * scale);
				break;
			case 1:
				setBounds (getX (), getY (), 54 * scale, 104 * scale);
				break;
			case -1:
				setBounds (getX (), getY (), 54 * scale, 104 * scale);
				break;
			case 3:
				setBounds (getX (), getY (), 75 * scale, 101 * scale);
				break;
			case -3:
				setBounds (getX (), getY (), 75 * scale, 101 * scale);
				break;
		}

	}

	public void dispose () {
		// Disposing the atlas frees the textures behind every region cut from it, so no draw may
		// follow.
		atlas.dispose ();
	}

	@Override
	public void draw (Batch batch) {
		if (active) {
			super.draw (batch);
		}
	}

}
