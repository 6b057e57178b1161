/*
 * Enemy that loads its art and builds a dynamic Box2D body in the constructor only for a type
 * above zero, leaving createBody empty; for any other type, update does nothing. Each update
 * copies the body position to the sprite, paces the body around the player, runs a once-per-second
 * tick that can make it active, and while active picks the frame for its state. After dead is set,
 * the next update destroys the body once.
 */
package app.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import player.Player;

public class BlackEnemy extends Enemy {

    float stateTime = 0;
    float scale = 0.8f;
    /**
     * Signed state: 1 stand, 2 run, 3 die, by the frame drawn; negative values are the left-facing
     * forms set by setAnimState.
     */
    private int state = 1;
    public boolean facingLeft = false;
    /**
     * turning is the pacing direction, false moving right and true moving left; shot records that
     * the body has already been destroyed.
     */
    public boolean active = false, shot=false, turning=false;
    /**
     * frameTimer starts at 1, so the first update runs the once-per-second tick at once; countdown
     * falls by one per tick and stops at zero.
     */
    float frameTimer = 1, countdown = 3600;
    private TextureAtlas atlas;

    Animation<TextureRegion> runAnim;
    TextureRegion standFrame, dieFrame;

    Animation<TextureRegion> runFlipAnim;
    TextureRegion standFlipFrame, dieFlipFrame;

    public Body body;
    PolygonShape shape;
    private int type;

    public BlackEnemy(float x, float y, World world, Player p, int ty) {
        super(x, y, world, p);
        this.type = ty;
        if (ty > 0) {

            atlas = new TextureAtlas("gfx/black_enemy.atlas");

            Array<TextureRegion> tmpFrames = new Array<TextureRegion>();

            // Each two-frame strip is cut into 54 by 104 pixel frames at x 0 and 54, shown 0.4
            // seconds apart.
            for (int i = 0; i < 2; i++) {
                tmpFrames.add(new TextureRegion(atlas.findRegion("black_run_flip"), i * 54, 0, 54, 104));
            }
            runAnim = new Animation<TextureRegion>(0.4f, tmpFrames);

            tmpFrames.clear();

            // The right-facing fields take the regions whose names end in _flip, and the Flip
            // fields take the plain ones.
            standFrame = new TextureRegion(atlas.findRegion("black_stand_flip"));

            dieFrame = new TextureRegion(atlas.findRegion("black_die_flip"));

            for (int i = 0; i < 2; i++) {
                tmpFrames.add(new TextureRegion(atlas.findRegion("black_run"), i * 54, 0, 54, 104));
            }
            runFlipAnim = new Animation<TextureRegion>(0.4f, tmpFrames);
            tmpFrames.clear();

            standFlipFrame = new TextureRegion(atlas.findRegion("black_stand"));

            dieFlipFrame = new TextureRegion(atlas.findRegion("black_die"));
            setAnimState(2);
            setRegion(standFrame);
            if (getX()- p.getX()> 0) {
                facingLeft = true;
            } else {
                facingLeft = false;
            }
            BodyDef bodyDef = new BodyDef();
            bodyDef.position.set(this.getX(), this.getY());
            bodyDef.type = BodyType.DynamicBody;
            body = world.createBody(bodyDef);
            FixtureDef fixtureDef = new FixtureDef();
            // The group index -8 set below is negative, so in Box2D this fixture never collides
            // with another in group -8, the group OrangeEnemy bodies also use.
            fixtureDef.density = 100;

            // Collision filter
            fixtureDef.filter.groupIndex = -8;

            // Create shape
            shape = new PolygonShape();
            // Half-extents of 15 make a 30 by 30 box centred on the body position.
            shape.setAsBox(15, 15);

            fixtureDef.shape = shape;

            // Attach fixture to body
            body.createFixture(fixtureDef);

            // Free shape memory
            shape.dispose();

            // Store a reference to this enemy in the body
            body.setUserData(this);
        }
    }

    @Override
    protected void createBody(Player player) {
    }

    @Override
    public void update(Player p, float delta) {
        if (type > 0) {
            if (!dead) {
                // Subtracting the half-extent puts the sprite's corner on the box's corner: a body
                // at (500, 80) gives a sprite at (485, 65).
                setPosition(body.getPosition().x - 15, body.getPosition().y - 15);

                // Pacing runs only within 350 units of the player; outside that band the body
                // keeps its last velocity. With the player at x 1000, the enemy goes right until
                // past 1300, then left until below 700.
                if (Math.abs(this.getX() - p.getX()) < 350) {
                    if(!turning){
                        body.setLinearVelocity(9.5f, body.getLinearVelocity().y);
                        if (this.getX() > p.getX() + 300) {
                            turning = true;
                            facingLeft = true;
                            setAnimState(2);
                        }
                    }
                    else {
                        body.setLinearVelocity(-9.2f, body.getLinearVelocity().y);
                        if (this.getX() < p.getX() - 300) {
                            turning = false;
                            facingLeft = false;
                            setAnimState(2);
                        }
                    }
                }
                frameTimer += delta;
                if (frameTimer >= 1) {
                    if (countdown > 0) {
                        countdown--;
                    }
                    // The test is signed, so an enemy anywhere left of the player, or under 350 to
                    // its right, turns active.
                    if (this.getX() - p.getX()<350 &&!active) {
                        active = true;
                    }
                    frameTimer = 0;
                }
            }
            if (active) {
                switch (state) {
                    case -3:
                        setRegion(dieFlipFrame);
                        break;
                    case -2:
                        setRegion(runFlipAnim.getKeyFrame(stateTime, true));
                        stateTime += delta;
                        break;
                    case -1:
                        setRegion(standFlipFrame);
                        break;
                    case 1:
                        setRegion(standFrame);
                        break;
                    case 2:
                        setRegion(runAnim.getKeyFrame(stateTime, true));
                        stateTime += delta;
                        break;
                    case 3:
                        setRegion(dieFrame);
                        break;
                }
            }

            // Runs on the first update after dead is set; shot keeps destroyBody from being called
            // twice on the same body.
            if (dead & !shot) {
                world.destroyBody(body);
                shot = true;
            }
        }
    }
    /**
     * Marks the enemy dead right away; a background thread waits one second, then has the render
     * thread hide it and move it off screen to -1000, -1000.
     */
    public void kill() {
        dead = true;

        // Only type 1 switches to the die state; other types keep their current state until
        // hidden.
        if (type == 1) {
            setAnimState(3);
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Gdx.app.postRunnable(new Runnable() {
                    public void run() {
                        active = false;
                        BlackEnemy.this.setPosition(-1000, -1000);
                    }
                });
            }
        }).start();
    };

    public void dispose() {
        // Only an enemy with a type above zero loaded an atlas.
        if (atlas != null) atlas.dispose();
    }

    /**
     * A state becomes negative whenever facingLeft is true, so callers pass the right-facing
     * number. Bounds keep the position and scale the frame size by 0.8: 54 by 104 gives 43.2 by
     * 83.2, and 75 by 101 gives 60 by 80.8.
     */
    public void setAnimState(int state) {
        if (facingLeft == true) {

            state = -Math.abs(state);

        }
        this.state = state;
        switch (state) {
            case -3:
                setBounds(this.getX(), this.getY(), 75 * scale, 101 * scale);
                break;
            case -2:
                setBounds(this.getX(), this.getY(), 54 * scale, 104 * scale);
                break;
            case -1:
                setBounds(this.getX(), this.getY(), 54 * scale, 104 * scale);
                break;
            case 1:
                setBounds(this.getX(), this.getY(), 54 * scale, 104 * scale);
                break;
            case 2:
                setBounds(this.getX(), this.getY(), 54 * scale, 104 * scale);
                break;
            case 3:
                setBounds(this.getX(), this.getY(), scale * 75, scale * 101);
                break;
        }
    }

    @Override
    public void draw(Batch sp) {
        if (active) {
            super.draw(sp);
        }
    }
}
