/*
 * Drives a physics-bodied enemy that lies still until the player comes within 150 ahead, then runs
 * left in its run pose. Like the red enemy it syncs its sprite to a Box2D body, activates on a
 * once-per-second tick near the player, and despawns when far behind or outside the level's x
 * range. Here bodyRemoved means a destruction is pending: die and despawn set it, and the end of
 * update destroys the body and clears it. On death the attached item is told to follow this enemy;
 * the item is drawn every frame.
 */
package app.enemy;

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

public class YellowEnemy extends Enemy{

    public Body body;
    PolygonShape shape;
    float stateTime = 0.0f;
    float scale = 0.5f;
    private int state = 1;
    public boolean flipped = false, active = false, bodyRemoved = false;
    public boolean alerted = false, dropped = false;

    float timer = 1f;
    /**
     * lifetime starts at 3600 and drops by one per tick, stopping at zero.
     */
    float lifetime = 60*60;

    private TextureAtlas atlas;
    Animation<TextureRegion> runAnim;
    TextureRegion lieRegion;
    TextureRegion itemRegion;
    public BazokaItem item;

    public YellowEnemy(float x, float y, World world, Player player) {
        super(x, y, world, player);

        atlas = new TextureAtlas("gfx/yellow_enemy.atlas");

        Array<TextureRegion> runFrames = new Array<>();
        for (int i = 0; i < 2; i++){
            runFrames.add(new TextureRegion(atlas.findRegion("yellow_run"), i*54, 0, 54, 105));
        }
        runAnim = new Animation<TextureRegion>(0.4f, runFrames);
        runFrames.clear();

        lieRegion = new TextureRegion(atlas.findRegion("yellow_lie"));
        itemRegion = new TextureRegion(atlas.findRegion("item"));


        setState(1);
        setRegion(lieRegion);

        // The item is created once, off screen, and handed this enemy only when die is called.
        item = new BazokaItem(-1000f,-1000f,0);
    }

    @Override
    protected void createBody(Player player){
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX(),getY());
        bdef.type = BodyDef.BodyType.DynamicBody;

        body = world.createBody(bdef);

        FixtureDef fdef = new FixtureDef();
        fdef.density = 100f;
        // Same negative group index (-8) as the red enemy, so these bodies never collide with each
        // other.
        fdef.filter.groupIndex = (short) 0xFFF8;

        shape = new PolygonShape();
        // Half extents 15 give a 30 by 30 box; update subtracts 15 on both axes to put the
        // sprite's corner on it.
        shape.setAsBox(15f, 15f); // box shape(only half width needed)
        fdef.shape = shape;
        body.createFixture(fdef);
        shape.dispose();
        body.setUserData(this);
    }

    @Override
    public void update(Player player, float dt) {
        // Once dead, the body is about to be destroyed or already gone, so it must no longer be
        // read here.
        if (!dead)    setPosition(body.getPosition().x - 15f, body.getPosition().y - 15f);

        if (!dead){
            // One-sided like the red enemy: it holds for anything less than 150 to the right, or
            // behind the player. alerted makes setState(2) run once, switching bounds to 27 by
            // 52.5.
            if (getX()-player.getX() < 150f){
                body.setLinearVelocity(-9.5f, body.getLinearVelocity().y);
                if (!alerted) {
                    alerted = true;
                    setState(2);
                }
            }
        
            // once per second
            timer+=dt;
            // timer starts at 1, so the first update ticks at once.
            if (timer >= 1f){
                if (lifetime > 0) lifetime--;
    
                // make active if close
                if (getX()-player.getX() < 350f){
                    if (!active) active = true;
                }
                timer = 0f;
            }
            // Setting bodyRemoved here lets the destruction step at the end of this same update
            // remove the body.
            if (!dead & (player.getX() - getX() > 350f | getX() < 5f | getX() >= 4480f)){
                dead = true;
                bodyRemoved = true;
                active = false;
                setPosition(-1000f, -1000f);
            } 
        }
        
        // State 1 shows the lying image, 2 animates the run, and 3 shows the item image.
        if (active){
            switch (state){
                case 3:
                    setRegion(itemRegion);
                    break;
                case 2:
                    setRegion(runAnim.getKeyFrame(stateTime, true));
                    stateTime += dt;
                    break;
                case 1:
                    setRegion(lieRegion);
                    break;
            }
        }

        // Clearing bodyRemoved after destroyBody keeps it to one call, since dead stays set and
        // update never sets the flag again.
        if (dead & bodyRemoved){
            world.destroyBody(body);
            bodyRemoved = false;
            active = false;
        }
    }

    /**
     * Unlike the red enemy there is no delay: the sprite is parked at once and the body goes on
     * the next update.
     */
    public void die(){
        dead = true;
        bodyRemoved = true; // body is destroyed on the next update
        dropped = true;
        // followEnemy is called while the sprite is still at its death position, before it is
        // moved off screen.
        item.followEnemy(this); // signal item following this
        setPosition(-1000f,-1000f);
    }



    public void setState(int state){
        if (flipped) state = -Math.abs(state);
        this.state = state;
        switch (state){ 
            case 3:
                this.setBounds(getX(), getY(), 93f*scale, 33f*scale);
                break;
            case 2:
                this.setBounds(getX(), getY(), 54f*scale, 105f*scale);
                break;
            case 1:
                // Lying bounds are 103 by 41 times 0.5, so 51.5 by 20.5; the item pose is 46.5 by
                // 16.5.
                this.setBounds(getX(), getY(), 103f*scale, 41f*scale);
                break;
        }
    }


    public void dispose() {
        atlas.dispose();
        item.dispose();
    }

    @Override
    public void draw(Batch batch) {
        if (active) super.draw(batch);
        // The item is drawn whether or not the enemy is active.
        item.draw(batch);
    }



}
