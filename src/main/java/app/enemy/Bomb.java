package app.enemy;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import player.Player;
import util.ObjectArray;

public class Bomb extends Sprite {
	private TextureAtlas atlas;
	private Animation<TextureRegion> fuseAnim;
	private float elapsed = 0;
	public boolean detonated = false;
	public boolean armed = false;
	
	public Alert spark;
	
	public Bomb (float x) {
		atlas = new TextureAtlas ("gfx/bom.atlas");
		ObjectArray < TextureRegion > frames = new ObjectArray < TextureRegion > ();
		for (int i = 0; i < 2; i++) {
			// Two 35x13 frames are cut from "bom" and shown at 17x6, with y fixed at 32.
			frames.add (new TextureRegion (atlas.A ("bom"), i * 35, 0, 35, 13));
		}
		fuseAnim = new Animation < TextureRegion > (0.4f, frames);
		frames.clear();
		B (x, 32, 17 , 6);
		m (fuseAnim.b(elapsed, true));
		// The spark stays parked at (-1000, -1000) until detonate shows it.
		spark = new Alert (-1000, -1000);
	}
	
	public void detonate () {
		// Only the first call shows the spark and hides the bomb.
		if (!detonated) {
			spark.show (x (), y ());
			detonated = true;
			armed = false;
			G (-1000, -1000);
		}
	}
	
	public void update (float delta, Player player) {
		if (!detonated) {
			// The bomb arms within 350 right of the player or anywhere to its left; arming never
			// reverts here.
			if (x () - player.x () < 350) {
				if (!armed) armed = true;
			}

			if (armed) {
				m (fuseAnim.b (elapsed, true));
				elapsed += delta;
			}

		}
		// The spark keeps animating after detonation.
		spark.animate (delta);
	}
	
	@Override
	public void o (Batch batch) {
		if (armed) super.o (batch);
		spark.o (batch);
	}
	
}
