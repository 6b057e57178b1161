/*
 * Builds the physics and enemy content of one level from a Tiled map in a single constructor pass.
 * It walks fixed layer indices in order, 4 for static obstacle bodies and then 6 through 11 for
 * each enemy and hazard kind, turning every rectangle or point object into a Box2D body or an
 * enemy object. Enemies are kept in one list per kind, which the getters hand out. The map must
 * contain layers up to index 11, and layer 5 is never read.
 */
package app.level;

import app.enemy.BlackEnemy;
import app.enemy.BlackEnemyLeft;
import app.enemy.RedEnemy;
import app.enemy.Bomb;
import app.enemy.Turret;
import app.enemy.YellowEnemy;

import com.badlogic.gdx.maps.objects.PointMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;

import player.Player;

import java.util.ArrayList;
import java.util.Iterator;

public class LevelObjects {
    /**
     * Each list is filled once in the constructor and returned as is by its getter, so callers
     * share the same list.
     */
    private ArrayList<BlackEnemyLeft> blackEnemiesLeft;
    private ArrayList<Bomb>bombs;
    private ArrayList<YellowEnemy>yellowEnemies;
    private ArrayList<BlackEnemy>bosses;
    private ArrayList<RedEnemy>redEnemies;
    private ArrayList<Turret>turrets;


    public LevelObjects(Stage stage, World world, TiledMap level, Player player, int levelNumber) {

        // One BodyDef, shape and FixtureDef are reused for every obstacle; Box2D copies what it
        // needs in createBody and createFixture, so overwriting them on the next pass leaves
        // earlier bodies unchanged.
        BodyDef bdef = new BodyDef();
        PolygonShape shape = new PolygonShape();
        FixtureDef fdef = new FixtureDef();

        // Static obstacle bodies from layer 4
        Iterator iterator = level.getLayers().get(4).getObjects().getByType(RectangleMapObject.class).iterator();
        while (iterator.hasNext()) {
            Rectangle rectangle = ((RectangleMapObject) iterator.next()).getRectangle();

            // Box2D places a body by its centre while a Tiled rectangle is anchored at a corner,
            // so half the width and height are added; a 32 by 16 rectangle at (64, 0) gives a body
            // at (80, 8).
            bdef.type = BodyDef.BodyType.StaticBody;
            bdef.position.set((rectangle.getX() + rectangle.getWidth() / 2),
                    (rectangle.getY() + rectangle.getHeight() / 2));
            Body body = world.createBody(bdef);
            // setAsBox takes half-extents, so the box covers the rectangle's full size.
            shape.setAsBox(((rectangle.getWidth() / 2)), ((rectangle.getHeight() / 2)));
            fdef.shape = shape;
            body.createFixture(fdef);
            body.setUserData("vatcan");
        }
        // Disposed only once every fixture has copied the shape; no later loop uses it.
        shape.dispose();

        blackEnemiesLeft = new ArrayList<>();

        // Layer 6 rectangles become BlackEnemyLeft enemies at each rectangle's corner, not its
        // centre.
        Iterator iterator1 = level.getLayers().get(6).getObjects().getByType(RectangleMapObject.class).iterator();
        while (iterator1.hasNext()) {
            Rectangle rectangle = ((RectangleMapObject) iterator1.next()).getRectangle();
            blackEnemiesLeft.add(new BlackEnemyLeft(rectangle.getX(), rectangle.getY(), world, player));
        }

        redEnemies = new ArrayList<>();

        // Layer 7 holds point objects, so each red enemy takes the point's coordinates directly.
        Iterator iterator2 = level.getLayers().get(7).getObjects().getByType(PointMapObject.class).iterator();
        while (iterator2.hasNext()) {
            Vector2 point = ((PointMapObject) iterator2.next()).getPoint();
            redEnemies.add(new RedEnemy(point.x, point.y, world, player));
        }

        yellowEnemies = new ArrayList<>();

        // Layer 8 rectangles become yellow enemies.
        Iterator iterator3 = level.getLayers().get(8).getObjects().getByType(RectangleMapObject.class).iterator();
        while (iterator3.hasNext()) {
            Rectangle rectangle = ((RectangleMapObject) iterator3.next()).getRectangle();
            yellowEnemies.add(new YellowEnemy(rectangle.getX(), rectangle.getY(), world, player));
        }
        bombs = new ArrayList<>();

        // Only the x of each layer 9 point is used for a bomb.
        Iterator iterator4 = level.getLayers().get(9).getObjects().getByType(PointMapObject.class).iterator();
        while (iterator4.hasNext()) {
            Vector2 point = ((PointMapObject) iterator4.next()).getPoint();
            bombs.add(new Bomb(point.x));
        }

        bosses = new ArrayList<>();

        // Layer 10 rectangles become bosses; the level number is passed on to each.
        Iterator iterator5 = level.getLayers().get(10).getObjects().getByType(RectangleMapObject.class).iterator();
        while (iterator5.hasNext()) {
            Rectangle rectangle = ((RectangleMapObject) iterator5.next()).getRectangle();
            bosses.add(new BlackEnemy(rectangle.getX(), rectangle.getY(), world, player, levelNumber));
        }

        turrets = new ArrayList<>();

        // Turrets are shifted 10 right and 8 down from the rectangle corner, so a corner at (100,
        // 50) gives (110, 42).
        Iterator iterator6 = level.getLayers().get(11).getObjects().getByType(RectangleMapObject.class).iterator();
        while (iterator6.hasNext()) {
            Rectangle rectangle = ((RectangleMapObject) iterator6.next()).getRectangle();
            turrets.add(new Turret((rectangle.getX() + 10), (rectangle.getY() - 8), stage));
        }

    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<BlackEnemyLeft> getBlackEnemiesLeft() {
        return blackEnemiesLeft;
    }

    public ArrayList<Bomb> getBombs() {
        return bombs;
    }

    public ArrayList<BlackEnemy> getBosses() {
        return bosses;
    }

    public ArrayList<RedEnemy> getRedEnemies() {
        return redEnemies;
    }

    public ArrayList<Turret> getTurrets() {
        return turrets;
    }

    public ArrayList<YellowEnemy> getYellowEnemies() {
        return yellowEnemies;
    }
}
