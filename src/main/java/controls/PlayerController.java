package controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import player.Player;

/**
 * The player's attack. Its bounds are the hit box: a short close hit in front of the player
 * (button A) or a bazooka shot that flies until it is out of sight (button P). Between attacks it
 * is parked at (-1000, -1000) and not drawn.
 */
public class PlayerController extends Sprite {
    /**
     * HIT_TIME is the seconds a close hit lasts; its hit box is 30 wide and 40 tall.
     */
    private static final float HIT_TIME = 0.3f, HIT_WIDTH = 30, HIT_HEIGHT = 40;
    private static final float SHOT_SPEED = 300, SIGHT = 300;

    public boolean locked = false;
    public Sound sound;

    private float hitTimer = 0;
    private boolean flying = false;
    private float velocity;

    public PlayerController(float x, float y) {
        super(new Texture("gfx/dan.png"));
        setPosition(x, y);
        sound = Gdx.audio.newSound(Gdx.files.internal("mfx/click.ogg"));
    }

    /**
     * Close hit: the player holds its hit pose while the hit box stands in front of it.
     */
    public void attack(Player player) {
        // No close hit while a bazooka shot still holds the lock, or once the player is dead.
        if (locked || player.dead) return;
        player.setAnimation(player.ducking ? 8 : 7);
        // Stays frozen until the hit timer runs out in update.
        player.frozen = true;
        hitTimer = HIT_TIME;
        setSize(HIT_WIDTH, HIT_HEIGHT);
        placeInFront(player);
    }

    /**
     * Bazooka shot: flies from the player in the direction it faces.
     */
    public void shoot(Player player) {
        player.setAnimation(12);
        setSize(getTexture().getWidth(), getTexture().getHeight());
        // Sized before placing: facing left, the placement subtracts the width.
        placeInFront(player);
        velocity = player.facingLeft ? -SHOT_SPEED : SHOT_SPEED;
        flying = true;
        locked = true;
    }

    public void update(Player player, float delta) {
        if (flying) {
            translateX(velocity * delta);
            // At 300 per second, a shot from a player who stands still leaves sight after about
            // one second.
            if (Math.abs(getX() - player.getX()) > SIGHT) {
                flying = false;
                locked = false;
                setPosition(-1000, -1000);
            }
        } else if (hitTimer > 0) {
            hitTimer -= delta;
            if (hitTimer > 0) {
                // Re-placed every frame so the hit box keeps up with the player.
                placeInFront(player);
            } else {
                player.frozen = false;
                player.setAnimation(3);
                setPosition(-1000, -1000);
            }
        } else {
            // Idle: parked again every frame.
            setPosition(-1000, -1000);
        }
    }

    private void placeInFront(Player player) {
        // The box keeps a gap of 5. A player at x 100, 30 wide, facing right puts it at 135;
        // facing left with a 30-wide box, at 100 - 5 - 30 = 65.
        float x = player.facingLeft ? player.getX() - 5 - getWidth() : player.getX() + player.getWidth() + 5;
        setPosition(x, player.getY() + 5);
    }

    public void dispose() {
        getTexture().dispose();
        sound.dispose();
    }

    @Override
    public void draw(Batch batch) {
        // Only the flying shot is drawn; the close hit box is never shown.
        if (flying) super.draw(batch);
    }
}
