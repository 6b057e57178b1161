/*
 * An enemy that paces back and forth around the player while Box2D moves it. With movingRight
 * false it is pushed toward larger x until it is 300 past the player, then toward smaller x until
 * it is 300 short of the player, and each turn changes its art through setState(2). It becomes
 * visible on the first once-per-second tick that finds it less than 350 past the player. It is
 * marked dead, with its body destroyed at the end of that update, when it trails the player by
 * more than 350 or leaves the x range 5 to 4480.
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

public class BlackEnemyPatrol extends Enemy {
	public Body body;
	PolygonShape shape;
	public boolean flipped = false;
	float stateTime = 0;
	float scale = 0.5f;
	private int animState = 1;
	public boolean active = false;
	public boolean destroyed = false;
	public boolean movingRight = false;
	float runTimer = 1;
	float lifetime = 3600;
	
	/**
	 * Field initialisers run right after the super constructor returns, so the atlas is ready when
	 * the constructor body cuts regions from it.
	 */
	private TextureAtlas atlas = new TextureAtlas ("gfx/black_enemy.atlas");

	Animation<TextureRegion> runAnim;
	TextureRegion standFrame;
	TextureRegion dieFrame;

	Animation<TextureRegion> runFlipAnim;
	TextureRegion standFlipFrame;
	TextureRegion dieFlipFrame;

	public BlackEnemyPatrol (float xPos, float yPos, World world, Player player) {
		super (xPos, yPos, world, player);
		
		Array < TextureRegion > runFrames = new Array < TextureRegion > ();
		for (int i = 0; i < 2; i++) {
			// Unlike BlackEnemyLeft, runAnim and the stand and die frames take the *_flip regions
			// and the flipped set takes the plain ones.
			runFrames.add (new TextureRegion (atlas.findRegion ("black_run_flip"), i * 54, 0, 54, 104));
		}

		runAnim = new Animation < TextureRegion > (0.4f, runFrames);
		runFrames.clear();
		standFrame = new TextureRegion (atlas.findRegion ("black_stand_flip"));
		dieFrame = new TextureRegion (atlas.findRegion ("black_die_flip"));

		for (int i = 0; i < 2; i++) {
			runFrames.add (new TextureRegion (atlas.findRegion ("black_run"), i * 54, 0, 54, 104));
		}

		runFlipAnim = new Animation < TextureRegion > (0.4f, runFrames);
		runFrames.clear();
		standFlipFrame = new TextureRegion (atlas.findRegion ("black_stand"));
		dieFlipFrame = new TextureRegion (atlas.findRegion ("black_die"));

		// animState is set to 2 before flipped is chosen below, so the flipped value only takes
		// effect at the next setState call, on the first turn in update().
		setState (2);
		setRegion (standFrame);
		
		// if player is at left of foe, set default to left
		if (getX () - player.getX () > 0) {
			flipped = true;
		} else {
			flipped = false;
		}
	}
	@Override
	protected void createBody (Player player) {
		BodyDef bodyDef = new BodyDef ();
		bodyDef.position.set (getX (), getY ());
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		body = world.createBody (bodyDef);

		FixtureDef fixtureDef = new FixtureDef ();
		fixtureDef.density = 100f;
		// This is the same negative group as BlackEnemyLeft, so Box2D lets no two enemies of
		// either kind collide.
		fixtureDef.filter.groupIndex = -8;

		shape = new PolygonShape ();
		shape.setAsBox (15, 15);
		fixtureDef.shape = shape;
		body.createFixture (fixtureDef);
		// Box2D keeps its own copy of the shape inside the fixture.
		shape.dispose ();
		
		body.setUserData (this);
	}

	@Override
	public void update (Player player, float delta) {

		if (!dead) {

			// The 15 offset matches the 15 passed to shape.setAsBox in createBody.
			setPosition (body.getPosition ().x - 15, body.getPosition ().y - 15);
			if (!movingRight) {
				// With movingRight false the body is driven at +9.5 along x; for example, with the
				// player at 1000 the turn comes once x passes 1300.
				body.setLinearVelocity (9.5f, body.getLinearVelocity ().y);
				if (getX () > player.getX () + 300) {
					movingRight = true;
					// flipped has to change before setState(2) so the stored state becomes -2 and
					// runFlipAnim plays.
					flipped = true;
					setState (2);
				}
			} else {
				// The return leg runs at -9.2 and turns back once x drops below the player's x
				// minus 300, for example below 700 for a player at 1000.
				body.setLinearVelocity ( -9.2f, body.getLinearVelocity ().y);
				if (getX () < player.getX () - 300) {
					movingRight = false;
					flipped = false;
					setState (2);
				}
			}
			
			// Because runTimer starts at 1, the first update runs the tick; after that the tick
			// runs once per second of accumulated delta.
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

			// For example, with the player at 1000 an enemy at 640 trails by 360 and is removed;
			// 140 * 32 makes the right edge 4480.
			if ((!dead) & ((player.getX () - getX () > 350) | (getX () < 5) | (getX () >= (140 * 32)))) {
				dead = true;
				active = false;
				setPosition (-1000, -1000);
			}
		}

		// After kill() this keeps drawing the die frame until the delayed task clears active.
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
		// Setting dead first means the next update() skips movement and destroys the body, and
		// setState(3) applies the 37.5 x 50.5 die size.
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
			// While flipped, any state maps to its negative mirror, so setState(2) stores -2.
			newState = Math.abs (newState) * -1;
		}
		animState = newState;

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
		// Every region cut from this atlas becomes unusable after this call.
		atlas.dispose ();
	}

	@Override
	public void draw (Batch batch) {
		if (active) {
			super.draw (batch);
		}
	}
}
