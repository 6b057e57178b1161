/*
 * Sprite that shows one region of the item atlas at half size and, while collected is false, is
 * moved by followEnemy to 20 units right of a YellowEnemy, level with it.
 */
package app.enemy;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;

public class BazokaItem extends Sprite {
    private float scale = 0.5f;
    private TextureAtlas atlas;
    private TextureRegion region;
    private int kind;
    private boolean collected = false;
    public BazokaItem(float x, float y, int kind){
        super();
        this.kind = kind;
        atlas = new TextureAtlas("gfx/item.atlas");
        region = new TextureRegion(atlas.findRegion("bazoka"), 0, 0, 93, 33);
        // The 93 by 33 pixel crop times 0.5 gives bounds of 46.5 by 16.5.
        setBounds(x, y, 93 * scale, 33 * scale);
        setRegion(region);
    }
    public void followEnemy(YellowEnemy enemy){
        if(!collected) {
            setPosition(enemy.getX() + 20, enemy.getY());
            Gdx.app.log("ok", " item show");
        }
    }

    public void dispose() {
        atlas.dispose();
    }
}
