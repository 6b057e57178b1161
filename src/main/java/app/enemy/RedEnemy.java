/*
 * Drives a physics-bodied enemy that runs left toward the player, jumps once when close, and
 * despawns or dies. update syncs the sprite to its Box2D body, applies movement, ticks a
 * once-per-second timer that activates it near the player, then picks a frame from the current
 * state and destroys the body once after death. The sign of state selects the mirrored artwork:
 * setState forces it negative while flipped. die shows the death pose and, after a second on the
 * render thread, hides the sprite.
 */
package app.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import player.Player;

public class RedEnemy extends Enemy{

    public Body body;
    PolygonShape shape;
    float stateTime = 0.0f;
    float scale = 0.5f;
    private int state = 2;
    public boolean flipped = false, active = false, bodyRemoved = false;
    public boolean triggered = false;

    /**
     * timer starts at 1 so the first update runs the one-second tick at once; lifetime starts at
     * 3600 and drops by one per tick, stopping at zero.
     */
    float timer = 1f;
    float lifetime = 60*60;

    private TextureAtlas atlas;
    Animation<TextureRegion> runAnim;
    TextureRegion hitRegion;
    TextureRegion dieRegion;

    Animation<TextureRegion> runFlipAnim;
    TextureRegion dieFlipRegion;
    TextureRegion hitFlipRegion;

    public RedEnemy(float x, float y, World world, Player player) {
        super(x, y, world, player);

        atlas = new TextureAtlas("gfx/red_enemy.atlas");
        Array<TextureRegion> runFrames = new Array<>();
        for (int i = 0; i < 2; i++){
            runFrames.add(new TextureRegion(atlas.findRegion("red_run"), i*55, 0, 55, 105));
        }
        runAnim = new Animation<TextureRegion>(0.4f, runFrames);
        runFrames.clear();

        dieRegion = new TextureRegion(atlas.findRegion("red_die"));
        hitRegion = new TextureRegion(atlas.findRegion("red_hit"));

        for (int i = 0; i < 2; i++){
            runFrames.add(new TextureRegion(atlas.findRegion("red_run_flip"), i*55, 0, 55, 105));
        }
        runFlipAnim = new Animation<TextureRegion>(0.4f, runFrames);
        runFrames.clear();

        dieFlipRegion = new TextureRegion(atlas.findRegion("red_die_flip"));
        hitFlipRegion = new TextureRegion(atlas.findRegion("red_hit_flip"));

        // Starts in the run state with the hit image as a placeholder until the first active
        // update swaps in a run frame.
        setState(2);
        setRegion(hitRegion);
    }

    @Override
    protected void createBody(Player player){
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX(),getY());
        bdef.type = BodyDef.BodyType.DynamicBody;

        body = world.createBody(bdef);

        FixtureDef fdef = new FixtureDef();
        fdef.density = 100f;
        // 0xFFF8 cast to short is -8; Box2D never lets two fixtures sharing a negative group index
        // collide, so bodies built with this filter, the yellow enemy's included, pass through
        // each other.
        fdef.filter.groupIndex = (short) 0xFFF8;

        shape = new PolygonShape();
        // Half extents 14 and 7 make a 28 by 14 box centred on the body; update subtracts the same
        // 14 and 7 to put the sprite's lower-left corner on the box.
        shape.setAsBox(14f, 7f); // box shape(only half width needed)
        fdef.shape = shape;
        body.createFixture(fdef);
        // Box2D copies the shape into the fixture, so it can be disposed right after.
        shape.dispose();
        body.setUserData(this);
    }

    @Override
    public void update(Player player, float dt) {
        
        if (!dead){
            setPosition(body.getPosition().x - 14f, body.getPosition().y - 7f);
            // run left while the player is within range
            if (getX()-player.getX() < 350f){
                body.setLinearVelocity(-9.7f, body.getLinearVelocity().y);
            }
            // jump once when close to the player
            if (getX()-player.getX() < 90f & Math.abs(getY()-player.getY()) < 40f && !triggered){
                setState(1); // switch to the hit pose
                body.applyLinearImpulse(new Vector2(0, 35), body.getWorldCenter(), true);
                triggered = true;
            }
            // once per second
            timer+=dt;
            if (timer >= 1f){
                if (lifetime > 0) lifetime--;
    
                // make active if close
                if (getX()-player.getX() < 350f){
                    if (!active) active = true;
                }
                timer = 0f;
            }

            // Despawns when more than 350 behind the player or outside x 5 to 4480; e.g. player at
            // 1000, enemy at 640 gives 360 > 350. Parking at -1000 and clearing active stops
            // drawing.
            if (!dead & (player.getX() - getX() > 350f | getX() < 5f | getX() >= 4480f)){
                dead = true;
                active = false;
                setPosition(-1000f, -1000f);
            } 
        }

        
        
        // Only the ±2 run states advance stateTime; the hit and death states show one still region
        // each.
        if (active){
            switch(state){
                case 3:
                    setRegion(dieRegion);
                    break;
                case -3:
                    setRegion(dieFlipRegion);
                    break;
                case 2:
                    setRegion(runAnim.getKeyFrame(stateTime, true));
                    stateTime += dt;
                    break;
                case -2:
                    setRegion(runFlipAnim.getKeyFrame(stateTime, true));
                    stateTime += dt;
                    break;
                case -1:
                    setRegion(hitFlipRegion);
                    break;
                case 1:
                    setRegion(hitRegion);
                    break;
            }
        }


        // bodyRemoved keeps destroyBody to a single call, and because dead is already set the body
        // is no longer read above.
        if (dead & !bodyRemoved){
            world.destroyBody(body);
            bodyRemoved = true;
        }
    }

    /**
     * Frame picking stops one second after death, when the background thread has the render thread
     * clear active and move the sprite off screen.
     */
    public void die(){
        dead = true;
        // die keeps active set, so the death pose (3, or -3 while flipped) is still chosen and
        // drawn until the delayed reset.
        setState(3);
        new Thread(new Runnable(){
            @Override
            public void run(){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e){
                    e.printStackTrace();
                }
                Gdx.app.postRunnable(new Runnable(){
                    @Override
                    public void run(){
                        active = false;
                        setPosition(-1000f,-1000f);
                    }
                });
            }
        }).start();
    }

    public void dispose(){
        atlas.dispose();
    }

    public void setState(int state){
        // Forcing the sign means setState(2) on a flipped enemy stores -2. Bounds keep the current
        // x,y and take the pose size times 0.5, e.g. run is 27.5 by 52.5.
        if (flipped) state = -Math.abs(state);
        this.state = state;
        switch (state){ 
            case 3:
                this.setBounds(getX(), getY(), 75f*scale, 101f*scale);
                break;
            case -3:
                this.setBounds(getX(), getY(), 75f*scale, 101f*scale);
                break;
            case 2:
                this.setBounds(getX(), getY(), 55f*scale, 105f*scale);
                break;
            case -2:
                this.setBounds(getX(), getY(), 55f*scale, 105f*scale);
                break;
            case -1:
                this.setBounds(getX(), getY(), 97f*scale, 87f*scale);
                break;
            case 1:
                this.setBounds(getX(), getY(), 97f*scale, 87f*scale);
                break;
        }
    }


    @Override
    public void draw(Batch batch) {
        if (active) super.draw(batch);
    }



}
