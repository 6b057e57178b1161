/*
 * Drives a player character that is both a libGDX sprite and a Box2D dynamic body. The constructor
 * loads every still frame and two-frame animation from one texture atlas and creates the body.
 * Each frame, update lets the PlayerController act, rebuilds the body if a respawn was requested,
 * and moves the sprite onto the body. It then picks the texture region for the current animation
 * state and turns touchpad and arrow-key input into facing, flags, animation and velocity.
 * setAnimation is the single place where a state number becomes sprite bounds, and update maps the
 * same numbers to regions.
 */
package player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;
import game.level.LevelScreen;
import controls.PlayerController;

/**
 * Movement and pose are kept in public boolean flags that other code may read or set.
 * LevelScreen's static buttonPressed and goalReached flags choose which pose and velocity each
 * input gives.
 */
public class Player extends Sprite {
    /**
     * Seconds of animation time used to pick looping frames; it grows only while a running or
     * climbing state is shown and is never reset here.
     */
    private float stateTime = 0;

    /**
     * Halves every atlas pixel size when setting bounds, so a 54 by 105 frame becomes 27 by 52.5
     * world units.
     */
    private float scale = 0.5f;
    /**
     * Signed pose number set by setAnimation: the absolute value picks the pose and a negative
     * value means facing left, except 0, which has no sign. The start value 5 is replaced by 3 in
     * the constructor.
     */
    private int animState = 5;

    /**
     * Last input direction as text; unlike facingLeft it also records "up" and "down".
     */
    private String facing = "right";

    /**
     * True while the touchpad knob was off centre on the previous update, so the release reset
     * runs once per release.
     */
    private boolean touching = false;

    public boolean ducking = false;
    public boolean upPressed = false;
    public boolean downPressed = false;
    public boolean sliding = false;
    public boolean facingLeft = false;
    public boolean dead = false;
    /**
     * When set, input still updates facing and the flags, but no animation change or velocity is
     * applied.
     */
    public boolean frozen = false;
    /**
     * Set elsewhere; update checks it and calls respawn, which clears it.
     */
    public boolean respawnPending = false;

    /**
     * When 1, setAnimation swaps poses for their gun or alternate versions; any other value leaves
     * poses unchanged.
     */
    private int powerState = 0;
    private int power = 0;

    public World world;

    private TextureAtlas atlas;

    /**
     * Right-facing still frames; each matching flip field below holds the left-facing copy taken
     * from a separate atlas region.
     */
    private TextureRegion standFrame;
    private TextureRegion standGunFrame;
    private TextureRegion dieFrame;
    private TextureRegion hitFrame;
    private TextureRegion lieHitFrame;
    private TextureRegion prepareHitFrame;
    private TextureRegion lieFrame;
    private TextureRegion lieFrame2;
    private TextureRegion prepareShootFrame;
    private Animation<TextureRegion> climbAnim;
    private Animation<TextureRegion> runAnim;
    private Animation<TextureRegion> runGunAnim;

    /**
     * Left-facing versions, used for negative states or when facingLeft is set.
     */
    private TextureRegion standFlipFrame;
    private TextureRegion standGunFlipFrame;
    private TextureRegion dieFlipFrame;
    private TextureRegion hitFlipFrame;
    private TextureRegion lieHitFlipFrame;
    private TextureRegion prepareHitFlipFrame;
    private TextureRegion lieFlipFrame;
    private TextureRegion lieFrame2Flip;
    private TextureRegion prepareShootFlipFrame;

    private Animation<TextureRegion> runFlipAnim;
    private Animation<TextureRegion> runGunFlipAnim;

    /**
     * Replaced by respawn, so holders of an old reference would point at a destroyed body.
     */
    public Body body;
    public PolygonShape shape;

    /**
     * Receives this Player in update, attack, shoot and draw.
     */
    public PlayerController controller;

    public Player(float x, float y, World world) {
        this.world = world;

        // The atlas owns the textures behind every region built below; dispose releases them.
        atlas = new TextureAtlas("gfx/player.atlas");
        Array<TextureRegion> playerFrames = new Array<>();

        standFrame = new TextureRegion(atlas.findRegion("stand"));
        standGunFrame = new TextureRegion(atlas.findRegion("stand_gun"));
        dieFrame  = new TextureRegion(atlas.findRegion("die1"));
        hitFrame  = new TextureRegion(atlas.findRegion("hit"));
        lieHitFrame  = new TextureRegion(atlas.findRegion("lie_hit"));
        prepareHitFrame  = new TextureRegion(atlas.findRegion("prepare_hit"));
        lieFrame  = new TextureRegion(atlas.findRegion("lie"));
        lieFrame2  = new TextureRegion(atlas.findRegion("lie2"));
        prepareShootFrame  = new TextureRegion(atlas.findRegion("prepare_shoot"));

        // Slices a horizontal strip into equal frames: frame i starts at x = i * 59, so the two
        // climb frames start at 0 and 59.
        for (int i = 0; i < 2; i++) {
            TextureRegion frame = new TextureRegion(atlas.findRegion("climb"), i * 59, 0, 59, 106);
            playerFrames.add(frame);
        }

        // Each climb frame lasts 0.4 seconds, so the loop repeats every 0.8 seconds.
        climbAnim = new Animation<>(0.4f, playerFrames);

        // The Animation keeps its own copy of the frames, so the same list can be cleared and
        // refilled for the next strip.
        playerFrames.clear();
        for (int i = 0; i < 2; i++) {
            TextureRegion frame = new TextureRegion(atlas.findRegion("run"), i * 55, 0, 55, 105);
            playerFrames.add(frame);
        }

        // Two frames at 0.2 seconds each give a 0.4-second running loop; the gun and flipped runs
        // use the same timing.
        runAnim = new Animation<>(0.2f, playerFrames);

        playerFrames.clear();
        for (int i = 0; i < 2; i++) {
            TextureRegion frame = new TextureRegion(atlas.findRegion("run_gun"), i * 99, 0, 99, 103);
            playerFrames.add(frame);
        }

        runGunAnim = new Animation<>(0.2f, playerFrames);
        playerFrames.clear();

        standFlipFrame = new TextureRegion(atlas.findRegion("stand_flip"));
        standGunFlipFrame = new TextureRegion(atlas.findRegion("stand_gun_flip"));
        dieFlipFrame = new TextureRegion(atlas.findRegion("die1_flip"));
        hitFlipFrame = new TextureRegion(atlas.findRegion("hit_flip"));
        lieHitFlipFrame = new TextureRegion(atlas.findRegion("lie_hit_flip"));
        prepareHitFlipFrame = new TextureRegion(atlas.findRegion("prepare_hit_flip"));
        lieFlipFrame = new TextureRegion(atlas.findRegion("lie_flip"));
        lieFrame2Flip = new TextureRegion(atlas.findRegion("lie2_flip"));
        prepareShootFlipFrame = new TextureRegion(atlas.findRegion("prepare_shoot_flip"));

        for (int i = 0; i < 2; i++) {
            TextureRegion frame = new TextureRegion(atlas.findRegion("run_flip"), i * 55, 0, 55, 105);
            playerFrames.add(frame);
        }

        runFlipAnim = new Animation<>(0.2f, playerFrames);

        playerFrames.clear();
        for (int i = 0; i < 2; i++) {
            TextureRegion frame = new TextureRegion(atlas.findRegion("run_gun_flip"), i * 99, 0, 99, 103);
            playerFrames.add(frame);
        }

        runGunFlipAnim = new Animation<>(0.2f, playerFrames);
        playerFrames.clear();

        // Bounds are set while the sprite is still at the origin, and setPosition then moves it.
        // The resulting width of 27 is what the controller position below uses.
        setAnimation(3);
        setPosition(x, y);
        setRegion(standFrame);

        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(x, y);
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // The body starts at the same x and y as the sprite's lower-left corner. update later
        // offsets the sprite by the box half-extents.
        body = world.createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.friction = 100.0f;
        // A negative group index stops Box2D from letting fixtures that share this group collide
        // with one another.
        fixtureDef.filter.groupIndex = -8;

        shape = new PolygonShape();
        // Half-extents of 9 and 20 give an 18 by 40 box centred on the body, which is why update
        // subtracts 9 and 20.
        shape.setAsBox(9.0f, 20.0f);
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        // Box2D copies the shape into the fixture, so the native shape can be freed straight after
        // createFixture.
        shape.dispose();
        // Lets code that reads the body's user data, such as contact handling, get this Player
        // back.
        body.setUserData(this);

        // Places the controller just right of and above the sprite: for a spawn at (100, 64) with
        // width 27 it starts at (132, 69).
        controller = new PlayerController(getX() + getWidth() + 5, getY() + 5);
    }

    /**
     * Passes straight to the controller without checking dead, unlike shoot.
     */
    public void attack() {
        controller.attack(this);
    }

    /**
     * Does nothing once the player is dead.
     */
    public void shoot() {
        if (!dead) controller.shoot(this);
    }

    /**
     * Guarded by dead, so repeated calls change nothing. The region is set at once rather than
     * waiting for the next update.
     */
    public void die() {
        if (!dead) {
            setAnimation(5);
            if (facingLeft) setRegion(dieFlipFrame);
            else setRegion(dieFrame);
            dead = true;
            Gdx.app.log("ok", "player đã chết");
        }
    }

    public int getPower() {
        return power;
    }

    /**
     * Builds a new body with the same fixture settings as the constructor, placed at y = 64. The
     * sprite itself is not moved here; update moves it right after calling this.
     */
    public void respawn() {
        world.destroyBody(body);
        BodyDef bodyDef = new BodyDef();
        // Sends the player 600 units back when far enough along: from x = 1500 the body starts at
        // 900, but from x = 900 or less it starts at 100.
        if (getX() > 900) {
            bodyDef.position.set(getX() - 600, 64);
        } else {
            bodyDef.position.set(100, 64);
        }
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        body = world.createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.friction = 100.0f;
        fixtureDef.filter.groupIndex = -8;

        shape = new PolygonShape();
        shape.setAsBox(9.0f, 20.0f);
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        shape.dispose();

        body.setUserData(this);
        // Clearing the request here stops the next update from destroying and rebuilding the body
        // again.
        respawnPending = false;
        setAnimation(3);
    }

    /**
     * Frees the atlas textures, so none of the frames or animations may be drawn afterwards.
     */
    public void dispose() {
        atlas.dispose();
        controller.dispose();
    }

    public void setPower(int power) {
        this.power = power;
    }

    /**
     * Turns a pose number into a stored signed state and resizes the sprite to that pose's frame,
     * keeping its current position.
     */
    public void setAnimation(int anim) {
        // With powerState 1, a request for 1 becomes 2, 3 becomes 4 and 9 becomes 11, and 8
        // becomes 11 only while sliding.
        if (powerState == 1) {
            if (anim == 1) {
                anim = 2;
            } else if (anim == 3) {
                anim = 4;
            } else if (anim == 9) {
                anim = 11;
            } else if (anim == 8) {
                if (sliding) {
                    anim = 11;
                }
            }
        }

        // states facing left are stored as negative values
        if (facingLeft) anim = Math.abs(anim) * -1;

        // Positive and negative states use the same pixel sizes, so the sign affects only the
        // frame picked in update. For example, state -4 gives 93 * 0.5 by 102 * 0.5, which is 46.5
        // by 51.
        animState = anim;
        switch (animState) {
            case -12:
                setBounds(getX(), getY(), 97 * scale, 89 * scale);
                break;
            case -11:
                setBounds(getX(), getY(), 103 * scale, 39 * scale);
                break;
            case -10:
                setBounds(getX(), getY(), 53 * scale, 101 * scale);
                break;
            case -9:
                setBounds(getX(), getY(), 100 * scale, 43 * scale);
                break;
            case -8:
                setBounds(getX(), getY(), 129 * scale, 48 * scale);
                break;
            case -7:
                setBounds(getX(), getY(), 86 * scale, 97 * scale);
                break;
            case -6:
                setBounds(getX(), getY(), 108 * scale, 27 * scale);
                break;
            case -5:
                setBounds(getX(), getY(), 53 * scale, 81 * scale);
                break;
            case -4:
                setBounds(getX(), getY(), 93 * scale, 102 * scale);
                break;
            case -3:
                setBounds(getX(), getY(), 54 * scale, 105 * scale);
                break;
            case -2:
                setBounds(getX(), getY(), 99 * scale, 103 * scale);
                break;
            case -1:
                setBounds(getX(), getY(), 55 * scale, 105 * scale);
                break;
            case 0:
                setBounds(getX(), getY(), 59 * scale, 106 * scale);
                break;
            case 1:
                setBounds(getX(), getY(), 55 * scale, 105 * scale);
                break;
            case 2:
                setBounds(getX(), getY(), 99 * scale, 103 * scale);
                break;
            case 3:
                setBounds(getX(), getY(), 54 * scale, 105 * scale);
                break;
            case 4:
                setBounds(getX(), getY(), 93 * scale, 102 * scale);
                break;
            case 5:
                setBounds(getX(), getY(), 53 * scale, 81 * scale);
                break;
            case 6:
                setBounds(getX(), getY(), 108 * scale, 27 * scale);
                break;
            case 7:
                setBounds(getX(), getY(), 86 * scale, 97 * scale);
                break;
            case 8:
                setBounds(getX(), getY(), 129 * scale, 48 * scale);
                break;
            case 9:
                setBounds(getX(), getY(), 100 * scale, 43 * scale);
                break;
            case 10:
                setBounds(getX(), getY(), 53 * scale, 101 * scale);
                break;
            case 11:
                setBounds(getX(), getY(), 103 * scale, 39 * scale);
                break;
            case 12:
                setBounds(getX(), getY(), 97 * scale, 89 * scale);
                break;
        }
    }

    /**
     * Only stored; it affects the next setAnimation call, not the current pose.
     */
    public void setPowerState(int state) {
        powerState = state;
    }

    /**
     * The touchpad may be idle, but it is read every frame, so it must not be null.
     */
    public void update(Touchpad touchpad, float delta) {
        controller.update(this, delta);
        // This runs after the controller so a respawn it requests takes effect in the same frame,
        // before the sprite is moved onto the body.
        if (respawnPending) respawn();
        // The body position is the box centre, so subtracting the half-extents puts the sprite's
        // corner at the box's lower-left corner.
        setPosition(body.getPosition().x - 9.0f, body.getPosition().y - 20.0f);

        // States 6 and -6 are not matched here, so they leave whatever region was set before.
        switch (animState) {
            case -12:
                setRegion(prepareShootFlipFrame);
                break;
            case -11:
                setRegion(lieFrame2Flip);
                break;
            case -10:
                setRegion(prepareHitFlipFrame);
                break;
            case -9:
                setRegion(lieFlipFrame);
                break;
            case -8:
                setRegion(lieHitFlipFrame);
                break;
            case -7:
                setRegion(hitFlipFrame);
                break;
            case -5:
                setRegion(dieFlipFrame);
                break;
            case -4:
                setRegion(standGunFlipFrame);
                break;
            case -3:
                setRegion(standFlipFrame);
                break;
            case -2:
                setRegion(runGunFlipAnim.getKeyFrame(stateTime, true));
                // Time moves forward only in animated states, so a run resumes from the frame
                // where it stopped.
                stateTime += delta;
                break;
            case -1:
                setRegion(runFlipAnim.getKeyFrame(stateTime, true));
                stateTime += delta;
                break;
            case 0:
                setRegion(climbAnim.getKeyFrame(stateTime, true));
                stateTime += delta;
                break;
            case 1:
                // facingLeft can change after setAnimation stored a positive state, so positive
                // states check it again to pick the mirrored frames.
                if (facingLeft) setRegion(runFlipAnim.getKeyFrame(stateTime, true));
                else setRegion(runAnim.getKeyFrame(stateTime, true));
                stateTime += delta;
                break;
            case 2:
                if (facingLeft) setRegion(runGunFlipAnim.getKeyFrame(stateTime, true));
                else setRegion(runGunAnim.getKeyFrame(stateTime, true));
                stateTime += delta;
                break;
            case 3:
                if (facingLeft) setRegion(standFlipFrame);
                else setRegion(standFrame);
                break;
            case 4:
                if (facingLeft) setRegion(standGunFlipFrame);
                else setRegion(standGunFrame);
                break;
            case 5:
                if (facingLeft) setRegion(dieFlipFrame);
                else setRegion(dieFrame);
                break;
            case 7:
                if (facingLeft) setRegion(hitFlipFrame);
                else setRegion(hitFrame);
                break;
            case 8:
                if (facingLeft) setRegion(lieHitFlipFrame);
                else setRegion(lieHitFrame);
                break;
            case 9:
                if (facingLeft) setRegion(lieFlipFrame);
                else setRegion(lieFrame);
                break;
            case 10:
                if (facingLeft) setRegion(prepareHitFlipFrame);
                else setRegion(prepareHitFrame);
                break;
            case 11:
                if (facingLeft) setRegion(lieFrame2Flip);
                else setRegion(lieFrame2);
                break;
            case 12:
                if (facingLeft) setRegion(prepareShootFlipFrame);
                else setRegion(prepareShootFrame);
                break;
        }

        // A dead player ignores all input, so the death pose set by die stays in place.
        if (!dead) {
            // Any knob movement off centre counts as touching; the branches below decide which
            // direction wins.
            if ((touchpad.getKnobPercentX() != 0) | (touchpad.getKnobPercentY() != 0)) {
                // Horizontal movement needs the vertical deflection under 0.5: a knob at (0.8,
                // 0.4) runs right, while (0.3, 0.7) falls through to the up branch.
                if ((touchpad.getKnobPercentX() > 0) & (Math.abs(touchpad.getKnobPercentY()) < 0.5)) {
                    facing = "right";
                    facingLeft = false;
                    ducking = false;
                    if (upPressed) { downPressed = false; upPressed = false; }
                    if (!frozen) {
                        if (LevelScreen.buttonPressed) {
                            setAnimation(1);
                        } else {
                            setAnimation(3);
                        }

                        // When both level flags are set, vertical speed is zeroed as well and
                        // goalReached is consumed. Otherwise only horizontal speed becomes 9 and
                        // falling speed is kept.
                        if (LevelScreen.buttonPressed & LevelScreen.goalReached) {
                            body.setLinearVelocity(9f, 0);
                            LevelScreen.goalReached = false;
                        } else {
                            body.setLinearVelocity(9f, body.getLinearVelocity().y);
                        }
                    }
                } else if ((touchpad.getKnobPercentX() < 0) & (Math.abs(touchpad.getKnobPercentY()) < 0.5)) {
                    facing = "left";
                    facingLeft = true;
                    ducking = false;
                    if (upPressed) { downPressed = false; upPressed = false; }
                    if (!frozen) {
                        if (LevelScreen.buttonPressed) {
                            setAnimation(1);
                        } else {
                            setAnimation(3);
                        }

                        if (LevelScreen.buttonPressed & LevelScreen.goalReached) {
                            body.setLinearVelocity(-9f, 0);
                            LevelScreen.goalReached = false;
                        } else {
                            body.setLinearVelocity(-9f, body.getLinearVelocity().y);
                        }
                    }
                } else if (touchpad.getKnobPercentY() > 0) {
                    // Pushing up with goalReached set switches to the climb pose and consumes the
                    // flag. With buttonPressed alone it returns to standing, and with neither flag
                    // the pose does not change.
                    facing = "up";
                    ducking = false;
                    upPressed = true;
                    if (!frozen) {
                        if (LevelScreen.goalReached) {
                            setAnimation(0);
                            LevelScreen.goalReached = false;
                        } else {
                            if (LevelScreen.buttonPressed) {
                                setAnimation(3);
                            }
                        }
                    }
                } else if (touchpad.getKnobPercentY() < 0) {
                    // With buttonPressed the player lies down, which becomes state 11 under
                    // powerState 1. Otherwise it climbs only if goalReached is set. ducking is set
                    // even when frozen.
                    facing = "down";
                    downPressed = true;
                    if (!frozen) {
                        if (LevelScreen.buttonPressed) {
                            setAnimation(9);
                        } else {
                            if (LevelScreen.goalReached) {
                                setAnimation(0);
                                LevelScreen.goalReached = false;
                            }
                        }
                    }
                    ducking = true;
                }
                touching = true;
            } else {
                // Only on the first idle update after touching does this reset the pose and flags.
                // A left-facing stand is stored as -3, so it is reset again to -3.
                if (touching) {
                    touching = false;
                    if (animState != 3) {
                        setAnimation(3);
                        ducking = false;
                        downPressed = false;
                        upPressed = false;
                    }
                }
            }

            // Keys are read after the touchpad, so a pressed key overrides touchpad changes in the
            // same frame. Only one key is handled, checked in the order LEFT, RIGHT, DOWN, UP.
            if (Gdx.input.isKeyPressed(Keys.LEFT)) {
                facing = "left";
                facingLeft = true;
                ducking = false;
                if (upPressed) { downPressed = false; upPressed = false; }
                if (!frozen) {
                    if (LevelScreen.buttonPressed) {
                        setAnimation(1);
                    } else {
                        setAnimation(3);
                    }

                    if (LevelScreen.buttonPressed & LevelScreen.goalReached) {
                        body.setLinearVelocity(-9f, 0);
                        LevelScreen.goalReached = false;
                    } else {
                        body.setLinearVelocity(-9f, body.getLinearVelocity().y);
                    }
                }
            } else if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
                facing = "right";
                facingLeft = false;
                ducking = false;
                if (upPressed) { downPressed = false; upPressed = false; }
                if (!frozen) {
                    if (LevelScreen.buttonPressed) {
                        setAnimation(1);
                    } else {
                        setAnimation(3);
                    }

                    if (LevelScreen.buttonPressed & LevelScreen.goalReached) {
                        body.setLinearVelocity(9f, 0);
                        LevelScreen.goalReached = false;
                    } else {
                        body.setLinearVelocity(9f, body.getLinearVelocity().y);
                    }
                }
            } else if (Gdx.input.isKeyPressed(Keys.DOWN)) {
                // Mirrors the touchpad's down branch, including setting ducking whether or not the
                // player is frozen.
                facing = "down";
                downPressed = true;
                if (!frozen) {
                    if (LevelScreen.buttonPressed) {
                        setAnimation(9);
                    } else {
                        if (LevelScreen.goalReached) {
                            setAnimation(0);
                            LevelScreen.goalReached = false;
                        }
                    }
                }
                ducking = true;
            } else if (Gdx.input.isKeyPressed(Keys.UP)) {
                // Mirrors the touchpad's up branch: climb when goalReached is set, otherwise stand
                // only if buttonPressed.
                facing = "up";
                upPressed = true;
                ducking = false;
                if (!frozen) {
                    if (LevelScreen.goalReached) {
                        setAnimation(0);
                        LevelScreen.goalReached = false;
                    } else {
                        if (LevelScreen.buttonPressed) {
                            setAnimation(3);
                        }
                    }
                }
            }
        }
    }

    /**
     * The controller is drawn first, so the player sprite appears on top of anything it draws.
     */
    @Override
    public void draw(Batch batch) {
        controller.draw(batch);
        super.draw(batch);
    }
}
