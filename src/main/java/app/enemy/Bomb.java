/*
 * A fuse sprite placed at the given x with y 32 and size 17 x 6. It animates once it is less than
 * 350 past the player, and on detonate() it passes its position to an Alert and moves itself to
 * (-1000, -1000).
 */
package app.enemy;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import player.Player;
import com.badlogic.gdx.utils.Array;

public class Bomb extends Sprite {
	private TextureAtlas atlas;
	private Animation<TextureRegion> fuseAnim;
	private float elapsed = 0;
	public boolean detonated = false;
	public boolean armed = false;
	
	public Alert spark;
	
	public Bomb (float x) {
		atlas = new TextureAtlas ("gfx/bom.atlas");
		Array < TextureRegion > frames = new Array < TextureRegion > ();
		for (int i = 0; i < 2; i++) {
			// Two 35 x 13 cells side by side, at x 0 and 35, each shown for 0.4 s.
			frames.add (new TextureRegion (atlas.findRegion ("bom"), i * 35, 0, 35, 13));
		}
		fuseAnim = new Animation < TextureRegion > (0.4f, frames);
		frames.clear();
		setBounds (x, 32, 17 , 6);
		setRegion (fuseAnim.getKeyFrame(elapsed, true));
		spark = new Alert (-1000, -1000);
	}
	
	public void detonate () {
		// The guard makes a second call do nothing; the position goes to spark before the sprite
		// is moved away, otherwise spark would get (-1000, -1000).
		if (!detonated) {
			spark.show (getX (), getY ());
			detonated = true;
			armed = false;
			setPosition (-1000, -1000);
		}
	}
	
	public void update (float delta, Player player) {
		if (!detonated) {
			if (getX () - player.getX () < 350) {
				if (!armed) armed = true;
			}

			if (armed) {
				setRegion (fuseAnim.getKeyFrame (elapsed, true));
				elapsed += delta;
			}

		}
		// This runs even after detonation, so the spark keeps animating.
		spark.animate (delta);
	}
	
	public void dispose () {
		atlas.dispose ();
		spark.dispose ();
	}

	@Override
	public void draw (Batch batch) {
		if (armed) super.draw (batch);
		spark.draw (batch);
	}
	
}
