/*
 * Runs a stationary turret that faces the player, fires a projectile actor at them on a timer, and
 * can be hidden behind a warning icon. update works only while the turret is not hidden and the
 * player is within 350 horizontally; it then flips the region to face them, sets active and calls
 * aimAndShoot. aimAndShoot ticks once a second to toggle aiming within sightRange, and while
 * aiming fires every five seconds if the beam sits at its parking spot. The turret owns the beam,
 * the warning and the atlas, and draws all three.
 */
package app.enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import player.Player;

public class Turret extends Sprite
{
    float velocityX;
    float velocityY;

    /**
     * Drawn at 83 by 50 times 0.8, so 66.4 by 40.
     */
    private float scale = 0.8f;
    private float sightRange = 220f;
    public boolean hidden = false, facingRight = true, active = false;

    public boolean aiming = false;
    float aimTimer = 1f; // one-second tick timer
    float cooldown = 30f*60f; // counts down once per second
    float fireTimer = 5f; // seconds between shots while aiming
    float burstCount = 30*60f; // counts down on every shot

    
    private TextureAtlas atlas;
    private TextureRegion runRegion;
    private TextureRegion altRegion;
    public ProjectileActor beam;
    public Alert warning;

    public Turret(float x, float y, Stage stage){
        super();
        // idle
        atlas = new TextureAtlas("gfx/troi.atlas");
        runRegion = new TextureRegion(atlas.findRegion("sung1"));
        altRegion = new TextureRegion(atlas.findRegion("sung2"));
        setRegion(runRegion);
        setBounds(x,y, 83f*scale, 50f*scale);

        // The beam joins the stage at once but waits off screen at x = -1000; that parking x is
        // what aimAndShoot checks before firing.
        stage.addActor(beam = new ProjectileActor(-1000f, -1000f));
        warning = new Alert(-1000f, -1000f);
    }

    public void aimAndShoot(float playerX, float playerY, float dt)
    {
        aimTimer += dt;
        // aimTimer starts at 1, so the first call already decides aiming.
        if (aimTimer >= 1f){
            if (cooldown > 0) cooldown--;

            // aim in range
            if (Math.abs(playerX-getX()) < sightRange){
                if (!aiming) aiming = true;
            }
            else {
                if (aiming) aiming = false;
            }
            aimTimer = 0f;
        }

        // shoot
        if (aiming){
            fireTimer += dt;
            // fireTimer starts at 5, so a shot is due on the first frame aiming is set.
            if (fireTimer >= 5f){
                if (burstCount > 0) burstCount--;
                
                // A new shot starts only while the beam sits at the x = -1000 parking spot.
                if (beam.getX() == -1000f){
                    // projectile speed: 300
                    float x0 = getX() + getWidth()/2;
                    float y0 = getY() + getHeight()/2;
                    
                    // dy is reversed, so velocityY = 300*(playerY - y0)/distance and velocityX =
                    // 300*|dx|/distance, signed by side: a vector of length 300 (5*60) toward the
                    // player. E.g. dx 30, player 40 above: distance 50, velocityY 240, velocityX
                    // 180.
                    float dy = y0 - playerY;
                    float dx = playerX - x0;

                    if (playerX > x0){ // the player is on the right
                        velocityY = (float) -(5f*60f*dy/Math.sqrt(dx*dx + dy*dy));
                        velocityX = (float) Math.sqrt((5*60*5*60) - (dy*(5*60*5*60)*dy)/(dx*dx + dy*dy));
                    } else {
                        velocityY = (float) -(5f*60f*dy/Math.sqrt(dx*dx + dy*dy));
                        velocityX = (float) -Math.sqrt((5*60*5*60) - (dy*(5*60*5*60)*dy)/(dx*dx + dy*dy));
                    }
                    // The target is the muzzle point plus that vector, one second of travel at
                    // speed 300.
                    float targetX = velocityX + x0;
                    float targetY = velocityY + y0;
                    beam.launch(x0, y0, targetX, targetY, 3f);
                }
                fireTimer = 0f;
            }

           
        }
    }

    public void hide(){
        // The warning takes the turret's spot offset by 7, 7 before the turret is parked; hidden
        // then fails the check in update, which clears active on its next call.
        warning.show(getX()+7f, getY()+7f);
        this.hidden = true;
        setPosition(-1000f,-1000f);
    }

    public void update(Player player, float dt){
        
        warning.animate(dt);       

        if (!hidden & Math.abs(getX()-player.getX()) < 350f){
            // A player left of the turret gets runRegion and sets facingRight; the region changes
            // only when the side flips.
            if (getX()-player.getX() > 0){
                if (!facingRight){
                    setRegion(runRegion);
                    facingRight = true;
                }
            }
            else{
                if (facingRight){
                    setRegion(altRegion);
                    facingRight = false;
                }
            }
            if (!active) active = true;
            // Aim point is the player's position offset by 8 on each axis.
            aimAndShoot(player.getX()+8f, player.getY()+8f, dt);
        }
        else if (active){
            active = false;
        }
        
    }

    public void dispose(){
        atlas.dispose();
        beam.dispose();
        warning.dispose();
    }

    @Override
    public void draw(Batch batch){
        // Beam and warning are drawn even when the turret is inactive or hidden.
        if(active) super.draw(batch);
        beam.draw(batch);
        warning.draw(batch);
    }
}
