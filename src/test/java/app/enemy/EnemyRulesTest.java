/*
 * Tests enemy rules with real libGDX worlds, players and stages built through GdxTestApp.onGl.
 * They cover when ground enemies retire, an orange enemy's death pose against a pending throw, a
 * projectile's lifetime, bomb arming and detonation, and turret aiming. Tests that wait in real
 * time sleep outside onGl and return to it to read state.
 */
package app.enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;

import player.Player;
import support.GdxTestApp;
import support.Play;

public class EnemyRulesTest {
    private static final float DT = 1 / 60f;

    /**
     * Lets one loop build each ground enemy type at a chosen x.
     */
    private interface Maker {
        Enemy make(float x, World world, Player player);
    }

    @Test
    public void groundEnemiesRetireFarBehindThePlayerOrOutsideTheLevel() throws Exception {
        GdxTestApp.onGl(() -> {
            World world = new World(new Vector2(0, -2), true);
            Player player = new Player(1000, 64, world);
            Maker[] makers = {
                (x, w, p) -> new BlackEnemyLeft(x, 48, w, p),
                (x, w, p) -> new BlackEnemyPatrol(x, 48, w, p),
                (x, w, p) -> new RedEnemy(x, 40, w, p),
                (x, w, p) -> new YellowEnemy(x, 48, w, p),
            };
            for (Maker maker : makers) {
                // With the player at 1000, an enemy 300 behind survives a frame and one 400 behind
                // retires, so the cutoff lies between those two distances.
                Enemy near = maker.make(700, world, player), far = maker.make(600, world, player);
                near.update(player, DT);
                far.update(player, DT);
                assertFalse(near.getClass().getSimpleName(), near.dead);
                assertTrue(far.getClass().getSimpleName(), far.dead);
                assertEquals(-1000, far.getX(), 0);
            }
            // Each enemy here is within 100 of its player, so only the level's ends can retire
            // them: x 4500 lies past the right end and x 10 outside the left.
            Player atEnd = new Player(4400, 64, world), atStart = new Player(20, 64, world);
            Enemy pastEnd = new BlackEnemyLeft(4500, 48, world, atEnd), beforeStart = new RedEnemy(10, 40, world, atStart);
            pastEnd.update(atEnd, DT);
            beforeStart.update(atStart, DT);
            assertTrue(pastEnd.dead);
            assertTrue(beforeStart.dead);
            return null;
        });
    }

    @Test
    public void anOrangeEnemyKilledRightAfterAThrowKeepsItsDeathPose() throws Exception {
        World world = GdxTestApp.onGl(() -> new World(new Vector2(0, -2), true));
        Player player = GdxTestApp.onGl(() -> new Player(1000, 64, world));
        OrangeEnemy enemy = GdxTestApp.onGl(() -> {
            OrangeEnemy made = new OrangeEnemy(1260, 64, world, player, new Stage());
            made.throwProjectiles(player);
            // kill comes right after the throw, before the throw's delayed follow-up has run.
            made.kill();
            return made;
        });
        // The throw's follow-up comes half a second later, on the render thread.
        Thread.sleep(1000);
        GdxTestApp.onGl(() -> enemy.update(player, DT));
        // The state is read by name through Play.get and compared by magnitude, so its sign does
        // not matter.
        assertEquals(3, Math.abs((int) Play.get(enemy, "state")));
    }

    @Test
    public void aShotStaysOutForItsWholeFlightThenIsFreed() throws Exception {
        ProjectileActor shot = GdxTestApp.onGl(() -> {
            ProjectileActor made = new ProjectileActor(-1000, -1000);
            made.launch(0, 0, 100, 0, 0.8f);
            return made;
        });
        // A tenth of a second after launch, the shot is still active.
        Thread.sleep(100);
        assertTrue(GdxTestApp.onGl(() -> shot.active));
        // Polls every 20 ms for up to five seconds, so a shot that never frees fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 5000;
        while (GdxTestApp.onGl(() -> shot.active) && System.currentTimeMillis() < end) Thread.sleep(20);
        assertFalse(shot.active);
        assertEquals(-1000, shot.getX(), 0);
    }

    @Test
    public void aBombArmsOnceThePlayerIsWithin350AndDetonatesOnce() throws Exception {
        GdxTestApp.onGl(() -> {
            World world = new World(new Vector2(0, -2), true);
            Bomb bomb = new Bomb(1000);
            // The bomb sits at 1000: a player at 600 is 400 away and leaves it unarmed, while one
            // at 700 is 300 away and arms it.
            bomb.update(DT, new Player(600, 64, world));
            assertFalse(bomb.armed);
            bomb.update(DT, new Player(700, 64, world));
            assertTrue(bomb.armed);

            // Detonating disarms the bomb, parks it at -1000 and shows its spark where the bomb
            // stood.
            bomb.detonate();
            assertTrue(bomb.detonated);
            assertFalse(bomb.armed);
            assertEquals(-1000, bomb.getX(), 0);
            assertTrue(bomb.spark.visible);
            assertEquals(1000, bomb.spark.getX(), 0);
            // After the spark is moved, a second detonate leaves it at 5, so a repeat detonation
            // changes nothing.
            bomb.spark.setPosition(5, 5);
            bomb.detonate();
            assertEquals(5, bomb.spark.getX(), 0);
            return null;
        });
    }

    @Test
    public void aTurretShootsAtThePlayerWithinSightAt300PerSecond() throws Exception {
        GdxTestApp.onGl(() -> {
            Stage stage = new Stage();
            // The muzzle is the middle of the 66.4 x 40 turret at (100, 100): (133.2, 120).
            Turret right = new Turret(100, 100, stage);
            // The target is 90 right of and 120 below the muzzle, 150 away; the beam's move ends
            // at twice that offset, 300 from the muzzle in the same direction.
            right.aimAndShoot(133.2f + 90, 120 - 120, DT);
            assertEquals(133.2f + 180, right.beam.moveAction.getX(), 0.01f);
            assertEquals(120 - 240, right.beam.moveAction.getY(), 0.01f);

            Turret left = new Turret(100, 100, stage);
            left.aimAndShoot(133.2f - 90, 120 + 120, DT);
            assertEquals(133.2f - 180, left.beam.moveAction.getX(), 0.01f);
            assertEquals(120 + 240, left.beam.moveAction.getY(), 0.01f);

            Turret blind = new Turret(100, 100, stage);
            // At muzzle height but 186.8 right of the muzzle, the player is out of sight: there is
            // no aim and no move action.
            blind.aimAndShoot(100 + 220, 120, DT);
            assertFalse(blind.aiming);
            assertNull(blind.beam.moveAction);
            stage.dispose();
            return null;
        });
    }
}
