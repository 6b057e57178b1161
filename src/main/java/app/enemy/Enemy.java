/*
 * Base for enemy sprites: the constructor stores the world and player, places the sprite, then
 * calls createBody, which runs before any subclass field initializers do.
 */
package app.enemy;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.World;
import player.Player;

public abstract class Enemy extends Sprite {
    public boolean dead = false;
    protected World world;
    Player player;
    public Enemy(float x, float y, World world, Player p) {
        super();
        this.world = world;
        player = p;
        setPosition(x, y);
        createBody(p);
    }


    protected abstract void createBody(Player p);
    public abstract void update(Player p, float delta);

}
