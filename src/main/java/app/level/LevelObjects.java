package app.level;

import app.enemy.BlackEnemy;
import app.enemy.BounceBlock;
import app.enemy.RedEnemy;
import app.enemy.Rope;
import app.enemy.Turret;
import app.enemy.YellowEnemy;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;

import player.Player;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds the Box2D bodies and game objects of one level from its map object layers, one layer per
 * kind.
 */
public class LevelObjects {
    private ArrayList<BounceBlock> bounceBlocks;
    private ArrayList<Rope>ropes;
    private ArrayList<YellowEnemy>saws;
    private ArrayList<BlackEnemy>ramps;
    private ArrayList<RedEnemy>springs;
    private ArrayList<Turret>coins;


    /**
     * All lists are created here, so the getters never return null, though a layer with no objects
     * gives an empty list.
     */
    public LevelObjects(Stage stage, World world, W.c_2 level, Player player, int levelNumber) {

        // One body definition, shape and fixture definition are reused for every static obstacle,
        // since each body is created from them before they change.
        BodyDef bdef = new BodyDef();
        PolygonShape shape = new PolygonShape();
        d0.c_2 fdef = new d0.c_2();

        // Static obstacle bodies from layer 4
        Iterator iterator = level.s().j(4).c().j(V.d_2.class).iterator();
        while (iterator.hasNext()) {
            a0.l_2 rectangle = ((V.d_2) iterator.next()).d();

            bdef.a = BodyDef.BodyType.StaticBody;
            bdef.b.g((rectangle.getX() + rectangle.getWidth() / 2),
                    (rectangle.getY() + rectangle.getHeight() / 2));
            Body body = world.createBody(bdef);
            shape.setAsBox(((rectangle.getWidth() / 2)), ((rectangle.getHeight() / 2)));
            fdef.a = shape;
            body.c(fdef);
            // The user data string tags these fixtures so contact handling can tell static
            // obstacles apart.
            body.setUserData("vatcan");
        }

        bounceBlocks = new ArrayList<>();

        // Layer 6 rectangles become bounce blocks placed at each rectangle's corner, not its
        // centre.
        Iterator iterator1 = level.s().j(6).c().j(V.d_2.class).iterator();
        while (iterator1.hasNext()) {
            a0.l_2 rectangle = ((V.d_2) iterator1.next()).d();
            bounceBlocks.add(new BounceBlock(rectangle.getX(), rectangle.getY(), world, player));
        }

        springs = new ArrayList<>();

        // Layer 7 holds point objects, not rectangles, so positions come from the point fields.
        Iterator iterator2 = level.s().j(7).c().j(V.a_2.class).iterator();
        while (iterator2.hasNext()) {
            a0.c_2 point = ((V.a_2) iterator2.next()).d();
            springs.add(new RedEnemy(point.b, point.c, world, player));
        }

        saws = new ArrayList<>();

        // Layer 8 rectangles become saws.
        Iterator iterator3 = level.s().j(8).c().j(V.d_2.class).iterator();
        while (iterator3.hasNext()) {
            a0.l_2 rectangle = ((V.d_2) iterator3.next()).d();
            saws.add(new YellowEnemy(rectangle.getX(), rectangle.getY(), world, player));
        }
        ropes = new ArrayList<>();

        // Only the x of each layer 9 point is used for a rope.
        Iterator iterator4 = level.s().j(9).c().j(V.a_2.class).iterator();
        while (iterator4.hasNext()) {
            a0.c_2 point = ((V.a_2) iterator4.next()).d();
            ropes.add(new Rope(point.b));
        }

        ramps = new ArrayList<>();

        // Layer 10 rectangles become ramps; the level number is passed on to each.
        Iterator iterator5 = level.s().j(10).c().j(V.d_2.class).iterator();
        while (iterator5.hasNext()) {
            a0.l_2 rectangle = ((V.d_2) iterator5.next()).d();
            ramps.add(new BlackEnemy(rectangle.getX(), rectangle.getY(), world, player, levelNumber));
        }

        coins = new ArrayList<>();

        // Coins are shifted 10 right and 8 down from the rectangle corner, so a corner at (100,
        // 50) gives (110, 42).
        Iterator iterator6 = level.s().j(11).c().j(V.d_2.class).iterator();
        while (iterator6.hasNext()) {
            a0.l_2 rectangle = ((V.d_2) iterator6.next()).d();
            coins.add(new Turret((rectangle.getX() + 10), (rectangle.getY() - 8), stage));
        }

    }

    public ArrayList<BounceBlock> getBounceBlocks() {
        return bounceBlocks;
    }

    public ArrayList<Rope> getRopes() {
        return ropes;
    }

    public ArrayList<BlackEnemy> getRamps() {
        return ramps;
    }

    public ArrayList<RedEnemy> getSprings() {
        return springs;
    }

    public ArrayList<Turret> getCoins() {
        return coins;
    }

    public ArrayList<YellowEnemy> getSaws() {
        return saws;
    }
}
