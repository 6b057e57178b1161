/*
 * Enemy whose Box2D body is built by createBody inside the base constructor; the constructor then
 * moves it 250 units to a random side of the player. Each update syncs the sprite to the body,
 * paces it between 250 units either side of the player, and runs a once-per-second tick that can
 * make it active. Every three seconds it throws from a pool of two ProjectileActors that are also
 * added to the stage, and firing stops velocity updates for half a second. Once dead is set by
 * kill or by leaving range, the next update destroys the body once.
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
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import player.Player;

import java.util.Random;

public class OrangeEnemy extends Enemy {

    float stateTime = 0;
    float scale = 0.5f;
    /**
     * Signed state, by the frame drawn: 1 hit, 2 run, 3 die; negative values are the left-facing
     * forms.
     */
    private int state = 1;
    public boolean facingLeft = false;
    /**
     * walkingLeft is true while the enemy walks at a negative x velocity; facingLeft, which picks
     * the flip art, is set apart from it.
     */
    public boolean active = false, bodyRemoved=false, walkingLeft=false, firing=false;
    /**
     * fireTimer starts at 2, so the first throw comes about a second after the first update and
     * later ones every 3 seconds; frameTimer starts at 1, so the first tick is immediate.
     */
    float frameTimer = 1, countdown = 1800, fireTimer = 2, fireCountdown = 1800;
    private TextureAtlas atlas;
    /**
     * Set by createBody while the base constructor runs, before this class's field initializers;
     * an initializer here would overwrite the body.
     */
    public Body body;
    PolygonShape shape;
    private Random random = new Random();

    Animation<TextureRegion> runAnim;
    TextureRegion hitFrame, dieFrame;

    Animation<TextureRegion> runFlipAnim;
    TextureRegion hitFlipFrame, dieFlipFrame;

    /**
     * An x of exactly -1000 marks a free shot and -500 a held one; launch moves a shot away, and
     * its timer returns it to -1000.
     */
    public ProjectileActor [] projectiles;

    public OrangeEnemy(float x, float y, World world, Player p, Stage s) {
        super(x, y, world, p);


        atlas = new TextureAtlas("gfx/orange_enemy.atlas");

        Array<TextureRegion> tmpFrames = new Array<TextureRegion>();

        for (int i = 0; i < 2; i++) {
            tmpFrames.add(new TextureRegion(atlas.findRegion("orange_run"), i * 54, 0, 54, 103));
        }
        runAnim = new Animation<TextureRegion>(0.4f, tmpFrames);
        tmpFrames.clear();

        hitFrame = new TextureRegion(atlas.findRegion("orange_hit"));
        dieFrame = new TextureRegion(atlas.findRegion("orange_die"));

        for (int i = 0; i < 2; i++) {
            tmpFrames.add(new TextureRegion(atlas.findRegion("orange_run_flip"), i * 54, 0, 54, 103));
        }
        runFlipAnim = new Animation<TextureRegion>(0.4f, tmpFrames);
        tmpFrames.clear();

        hitFlipFrame = new TextureRegion(atlas.findRegion("orange_hit_flip"));
        dieFlipFrame = new TextureRegion(atlas.findRegion("orange_die_flip"));
        setAnimState(2);
        setRegion(hitFrame);

        // Overrides the position given to the constructor; the body, already made at that first
        // position, is moved along, since each update puts the sprite back on the body.
        if(random.nextBoolean()){
            walkingLeft = true;
            setPosition(p.getX()+250, p.getY());
        }
        else {
            walkingLeft= false;
            setPosition(p.getX()-250, p.getY());
        }
        // Adding 15 centres the 30 by 30 box on the new sprite corner: a player at (800, 60) with
        // walkingLeft set puts the sprite at (1050, 60) and the body at (1065, 75).
        body.setTransform(getX() + 15, getY() + 15, 0);
        projectiles = new ProjectileActor[2];
        for(int i =0; i<projectiles.length; i++) {
            projectiles[i] = new ProjectileActor(-1000,-1000);
            s.addActor(projectiles[i]);
        }
        // Holding shot 0 at -500 leaves only shot 1 for the first throw; the half-second task then
        // frees shot 0. With 4.2 second flights and 3 second throws, the two alternate, roughly
        // shot 1 at 1 s, shot 0 at 4 s, then shot 1 again at 7 s.
        projectiles[0].setPosition(-500,-500);
        //Kiểm tra player ở bên trái hay bên phải quái, từ đó điều hướng quái
        if(this.getX()- p.getX()> 0) {
            facingLeft = true;
        } else{
            facingLeft = false;
        }
    }

    @Override
    protected void createBody(Player player) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(this.getX(), this.getY());
        bodyDef.type = BodyType.DynamicBody;
        body = world.createBody(bodyDef);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 100;

        // Create shape
        shape = new PolygonShape();
        shape.setAsBox(15, 15);

        fixtureDef.shape = shape;
        // Collision filter
        fixtureDef.filter.groupIndex = -8;

        // Attach fixture to body
        body.createFixture(fixtureDef);

        // Free shape memory
        shape.dispose();

        // Store a reference to this enemy in the body
        body.setUserData(this);
    }

    @Override
    public void update(Player p, float delta) {
        if (!dead) {
            setPosition(body.getPosition().x - 15, body.getPosition().y - 15);

            // The direction flips once the enemy is more than 250 units past the player on the
            // side it walks toward. While firing, no new velocity is set.
            if(!walkingLeft){
                if(!firing)
                    body.setLinearVelocity(9.5f, body.getLinearVelocity().y);

                if (this.getX() > p.getX() + 250) {
                    walkingLeft = true;
                    facingLeft = true;
                    setAnimState(2);
                }
            } else{
                if(!firing)
                    body.setLinearVelocity(-9.2f, body.getLinearVelocity().y);

                if (this.getX() < p.getX() - 250) {
                    walkingLeft = false;
                    facingLeft = false;
                    setAnimState(2);
                }
            }

            frameTimer += delta;
            if (frameTimer >= 1) {

                if (countdown > 0) {
                    countdown--;
                }
                // The test is signed, so an enemy anywhere left of the player, or under 350 to its
                // right, turns active.
                if (this.getX() - p.getX()<350 && !active) {
                    active = true;
                }
                frameTimer = 0;
            }
            fireTimer += delta;
            if (fireTimer >= 3) {
                if (fireCountdown > 0){
                    fireCountdown--;
                }
                throwProjectiles(p);
                fireTimer = 0;
            }
            //Kiểm tra giới hạn không gian của enemy, tránh việc đi hết map
            if(!dead & p.getX()-this.getX()>280 | this.getX()<5 |this.getX()>=4480) {
                dead = true;
                active = false;
                setPosition(-1000,-1000);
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
                    setRegion(hitFlipFrame);
                    break;
                case 1:
                    setRegion(hitFrame);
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

        // The range check above sets dead in the same update, so in that case the body is removed
        // here straight away.
        if (dead & !bodyRemoved) {
            world.destroyBody(body);
            bodyRemoved = true;
        }
    }
    /**
     * Does nothing once dead. The hit state is set directly by the player's side rather than
     * through setAnimState, so bounds are set here: 77 by 91 times 0.5 gives 38.5 by 45.5.
     */
    public void throwProjectiles(Player p){
        if(!dead) {
            firing = true;
            if (this.getX() - p.getX() > 0) {
                state = -1;
            } else {
                state = 1;
            }
            setBounds(this.getX(), this.getY(), 77 * scale, 91 * scale);

            // Shots leave from the sprite centre: a sprite at (100, 40) gives (119.25, 62.75).
            float px = this.getX() + (this.getWidth() / 2);
            float py = this.getY() + (this.getHeight() / 2);

            // Every free shot goes 600 units toward the player's side over 4.2 seconds, starting
            // 10 above the centre and ending level with it; two free shots would fly together.
            if (this.getX() - p.getX() >= 0) {
                for(int i =0; i<projectiles.length; i++) {
                    if (projectiles[i].getX() == -1000) {
                        projectiles[i].launch(px, py + 10, px - 600, py, 4.2f);
                    }
                }
            } else {
                for(int i =0; i<projectiles.length; i++) {
                    if (projectiles[i].getX() == -1000) {
                        projectiles[i].launch(px, py + 10, px + 600, py, 4.2f);
                    }
                }
            }
            // After half a second, on the render thread, goes back to running unless killed by
            // then, clears firing and frees shot 0 if it was still held at -500.
            new Thread(new Runnable() {
                public void run() {

                    try {
                        Thread.sleep(500);
                    }
                    catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                    Gdx.app.postRunnable(new Runnable() {
                        public void run() {
                            if (!dead)
                                OrangeEnemy.this.setAnimState(2);
                            firing = false;
                            if(projectiles[0].getX() == -500){
                                projectiles[0].setPosition(-1000,-1000);
                            }
                        }
                    });
                }
            }).start();
        }
    }
    /**
     * Sets the die art now and hides the sprite at -1000 on the render thread a second later; the
     * body goes on the next update.
     */
    public void kill() {
        dead = true;
        setAnimState(3);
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
                        OrangeEnemy.this.setPosition(-1000, -1000);
                    }
                });
            }
        }).start();
    }
    /**
     * A state becomes negative whenever facingLeft is true; the sizes times 0.5 give run 27 by
     * 51.5, hit 38.5 by 45.5 and die 35 by 48.
     */
    public void setAnimState(int state) {
        if (facingLeft == true) {

            state = -Math.abs(state);

        }
        this.state = state;
        switch (state) {
            case -3:
                setBounds(this.getX(), this.getY(), 70 * scale, 96 * scale);
                break;
            case -2:
                setBounds(this.getX(), this.getY(), 54 * scale, 103 * scale);
                break;
            case -1:
                setBounds(this.getX(), this.getY(), 77 * scale, 91 * scale);
                break;
            case 1:
                setBounds(this.getX(), this.getY(), 77 * scale, 91 * scale);
                break;
            case 2:
                setBounds(this.getX(), this.getY(), scale * 54, scale * 103);
                break;
            case 3:
                setBounds(this.getX(), this.getY(), scale * 70, scale * 96);
                break;
        }
    }

    public void dispose() {
        atlas.dispose();
        for(int i =0; i<projectiles.length; i++) {
            projectiles[i].dispose();
        }
    }

    /**
     * Shots are drawn even while the sprite is hidden; each one draws only while its own active
     * flag is set.
     */
    @Override
    public void draw(Batch sp) {
        if (active) {
            super.draw(sp);
        }
        for(int i =0; i<projectiles.length; i++) {
            projectiles[i].draw(sp);
        }
    }
}
