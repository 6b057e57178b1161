/*
 * End-to-end tests of LevelScreen driven through a real Game. Each test starts a level, renders
 * frames, taps buttons or holds keys through Play, and reads the screen's private fields by name.
 * They cover movement, hits and scoring, power shots, texture disposal, lost lives, the game-over,
 * win and quit dialogs, the sound toggle, bombs, turrets and lift zones. The helpers share the
 * current game through a field, so every test calls start first.
 */
package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.Play.get;

import app.enemy.BlackEnemy;
import app.enemy.BlackEnemyLeft;
import app.enemy.BlackEnemyPatrol;
import app.enemy.Bomb;
import app.enemy.Turret;
import app.enemy.YellowEnemy;
import app.level.LevelObjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import level.Settings;

import org.junit.After;
import org.junit.Test;

import player.Game;
import player.MenuScreen;
import player.Player;
import support.GdxTestApp;
import support.Play;

public class LevelScreenTest {
    /**
     * Set by start; moveTo, hit and the frame helpers all drive this game.
     */
    private Game game;

    @After
    public void letGo() {
        // Play.keysHeld is shared by every test, so keys still held when a test fails would
        // otherwise carry into the next one.
        Play.keysHeld.clear();
    }

    /** A game on the given level, its player standing on the ground. */
    private LevelScreen start(int map, int lives, int score, int coins) throws Exception {
        game = Play.newGame();
        // The screen is built and set on the GL side; the 30 frames that follow let the player
        // fall and settle before a test reads positions.
        LevelScreen level = GdxTestApp.onGl(() -> {
            LevelScreen screen = new LevelScreen(game, map, lives, score, coins);
            game.setScreen(screen);
            return screen;
        });
        Play.frames(game, 30);
        return level;
    }

    private static Player player(LevelScreen level) throws Exception {
        return get(level, "player");
    }

    private static LevelObjects objects(LevelScreen level) throws Exception {
        // The level keeps its enemies, bombs and turrets in the field named enemySpawner.
        return get(level, "enemySpawner");
    }

    private static String label(LevelScreen level, String name) throws Exception {
        return GdxTestApp.onGl(() -> ((Label) get(level, name)).getText().toString());
    }

    /** Puts the player's body at x on the ground and renders a frame so the sprite follows. */
    private void moveTo(LevelScreen level, float x) throws Exception {
        Player player = player(level);
        // y 52 puts the body on the ground; only the frame after the move brings the sprite to the
        // body.
        GdxTestApp.onGl(() -> player.body.setTransform(x, 52, 0));
        Play.frames(game, 1);
    }

    /** A level on its last life, that life lost to the first ground enemy. */
    private LevelScreen lastLifeLost(int coins) throws Exception {
        LevelScreen level = start(1, 0, 0, coins);
        // With 0 lives, standing 10 inside the first ground enemy loses the last life.
        moveTo(level, objects(level).getBlackEnemiesLeft().get(0).getX() + 10);
        return level;
    }

    /** Stands the player just left of the sprite, facing it, and hits with A. */
    private void hit(LevelScreen level, Sprite target) throws Exception {
        // In the hit pose the 30-wide hit box starts 39 right of the body, so standing 36 left of
        // the target puts the box 3 into it.
        moveTo(level, target.getX() - 36);
        Play.tap("A");
        Play.frames(game, 2);
    }

    /** The GL handle of the dialog's background texture: 0 once the texture is disposed. */
    private static int background(Dialog dialog) throws Exception {
        return GdxTestApp.onGl(() ->
                ((TextureRegionDrawable) dialog.getBackground()).getRegion().getTexture().getTextureObjectHandle());
    }

    @Test
    public void touchpadAndArrowKeysMoveAndBJumps() throws Exception {
        LevelScreen level = start(1, 2, 0, 3);
        Player player = player(level);
        float x = player.getX();

        // Pushing the touchpad 80 to the right for 30 frames must move the player more than 20 and
        // leave it facing right.
        Play.push(get(level, "touchpad"), 80, 0);
        Play.frames(game, 30);
        Play.lift();
        assertTrue(player.getX() > x + 20);
        assertFalse(player.facingLeft);

        x = player.getX();
        // Key code 21 is libGDX's left arrow.
        Play.keysHeld.add(21);
        Play.frames(game, 30);
        Play.keysHeld.clear();
        assertTrue(player.getX() < x - 20);
        assertTrue(player.facingLeft);

        Play.frames(game, 30);
        // Below 33 the player is on the ground. B must lift it above 40 within 10 frames, and the
        // final wait lets it land before the test ends.
        assertTrue(player.getY() < 33);
        Play.tap("B");
        Play.frames(game, 10);
        assertTrue(player.getY() > 40);
        Play.until(game, () -> player.getY() < 33, 10000);
    }

    @Test
    public void attackKillsAnEnemyAndScores() throws Exception {
        LevelScreen level = start(1, 2, 0, 3);
        BlackEnemyLeft enemy = objects(level).getBlackEnemiesLeft().get(0);
        hit(level, enemy);
        assertTrue(enemy.dead);
        // One kill is worth 3 points, shown as five zero-padded digits, and the player keeps both
        // lives.
        assertEquals("00003", label(level, "scoreLabel"));
        assertFalse(player(level).dead);
        assertEquals(2, (int) get(level, "lives"));
    }

    @Test
    public void crossing200GivesAnExtraLife() throws Exception {
        // Starting from 198, a kill that crosses 200 shows 00207 and raises lives from 2 to 3.
        LevelScreen level = start(1, 2, 198, 3);
        hit(level, objects(level).getBlackEnemiesLeft().get(0));
        assertEquals("00207", label(level, "scoreLabel"));
        assertEquals("X 3", label(level, "livesLabel"));

        // The next points stay clear of the bonus window.
        hit(level, objects(level).getBlackEnemiesLeft().get(1));
        // The second kill adds the plain 3, so 207 becomes 210 with no further life.
        assertEquals("00210", label(level, "scoreLabel"));
        assertEquals("X 3", label(level, "livesLabel"));
    }

    @Test
    public void itemGivesPowerAndEachShotSpendsOne() throws Exception {
        LevelScreen level = start(1, 2, 0, 3);
        Player player = player(level);
        YellowEnemy carrier = objects(level).getYellowEnemies().get(0);
        hit(level, carrier);
        assertTrue(carrier.dead);

        // Moving onto the carrier's item sets power to 3.
        moveTo(level, carrier.item.getX() + 5);
        assertEquals("Pow = 3", label(level, "powerLabel"));
        // Its destroyed body is no longer read: the carrier stays parked.
        assertEquals(-1000, carrier.getX(), 0);

        Play.tap("P");
        // The second tap comes while the first shot is still flying, so only one power is spent.
        Play.tap("P");
        Play.frames(game, 1);
        assertEquals("Pow = 2", label(level, "powerLabel"));
        assertTrue(player.controller.locked);
        // The controller unlocks once the shot is out of sight, and the shot is then parked at
        // -1000.
        Play.until(game, () -> !player.controller.locked, 10000);
        assertEquals(-1000, player.controller.getX(), 0);

        // The loop spends the two powers left, 1 then 0, waiting for each shot to end.
        for (int shot = 1; shot >= 0; shot--) {
            Play.tap("P");
            assertEquals("Pow = " + shot, label(level, "powerLabel"));
            Play.until(game, () -> !player.controller.locked, 10000);
        }
        // With no power, a tap fires nothing: the controller stays unlocked and power stays 0.
        Play.tap("P");
        assertFalse(player.controller.locked);
        assertEquals("Pow = 0", label(level, "powerLabel"));
    }

    @Test
    public void aReplacedWalkerAndTheLevelsEnemiesGiveBackTheirTextures() throws Exception {
        LevelScreen level = start(1, 2, 0, 3);
        moveTo(level, 400);
        // Setting spawnTimer to 24 makes the next frame bring in a walking enemy.
        Play.set(level, "spawnTimer", 24f);
        Play.frames(game, 1);
        BlackEnemyPatrol walker = get(level, "walkingEnemy");
        hit(level, walker);
        assertTrue(walker.dead);

        Play.set(level, "spawnTimer", 24f);
        Play.frames(game, 1);
        // The next spawn replaces the dead walker and disposes its texture, so its GL handle reads
        // 0.
        assertTrue(get(level, "walkingEnemy") != walker);
        assertEquals(0, walker.getTexture().getTextureObjectHandle());

        Turret turret = objects(level).getTurrets().get(0);
        // Disposing the level also disposes the ground enemies' textures and the turret beam's
        // texture.
        GdxTestApp.onGl(level::dispose);
        assertEquals(0, objects(level).getBlackEnemiesLeft().get(0).getTexture().getTextureObjectHandle());
        assertEquals(0, turret.beam.sprite.getTexture().getTextureObjectHandle());
    }

    @Test
    public void aHitCostsALifeAndThePlayerComesBack() throws Exception {
        LevelScreen level = start(1, 2, 0, 3);
        Player player = player(level);
        BlackEnemyLeft enemy = objects(level).getBlackEnemiesLeft().get(0);
        // Touching the enemy kills the player at once and drops lives from 2 to 1.
        moveTo(level, enemy.getX() + 10);
        assertTrue(player.dead);
        assertEquals("X 1", label(level, "livesLabel"));

        Play.until(game, () -> !player.dead, 5000);
        Play.frames(game, 2);
        // After the respawn, the player stands back at x 91, within 1.
        assertEquals(91, player.getX(), 1);
    }

    @Test
    public void losingTheLastLifeOpensGameOverAndAgainChargesACoin() throws Exception {
        LevelScreen level = lastLifeLost(3);
        // The game-over dialog opens with the static transitioning flag raised and its background
        // texture still live.
        Dialog gameOver = Play.dialog();
        assertNotNull(gameOver);
        assertTrue(LevelScreen.transitioning);
        assertTrue(background(gameOver) != 0);

        Play.tap("Again");
        assertTrue(game.getScreen() instanceof LevelScreen);
        assertTrue(game.getScreen() != level);
        // Again starts a fresh level with lives back at 2 and spends one of the 3 coins in the
        // static count.
        assertEquals(2, LevelScreen.coins);
        assertEquals(2, (int) get(game.getScreen(), "lives"));
        // The left level and its dialog gave back what they held, both fonts included.
        assertEquals(0, background(gameOver));
        TextButton.TextButtonStyle menuStyle = get(level, "menuStyle");
        // The font behind menuStyle is disposed along with the level that was left.
        assertEquals(0, menuStyle.font.getRegion().getTexture().getTextureObjectHandle());
    }

    @Test
    public void againWithNoCoinGoesHome() throws Exception {
        lastLifeLost(0);
        // With no coins, the Again button reads Coin = 0 and leads to the menu instead.
        Play.tap("Coin = 0");
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void watchingAnAdThenContinueRevives() throws Exception {
        LevelScreen level = lastLifeLost(3);
        Player player = player(level);
        assertTrue(player.dead);

        Play.tap("Watch Ads \nto Continue");
        // After the ad, Continue closes the dialog, brings the player back with 1 life and clears
        // transitioning.
        Play.tap("Continue");
        Play.frames(game, 1);
        assertNull(Play.dialog());
        assertFalse(player.dead);
        assertFalse(LevelScreen.transitioning);
        assertEquals(1, (int) get(level, "lives"));
    }

    private void beatBosses(LevelScreen level) throws Exception {
        for (BlackEnemy boss : objects(level).getBosses()) {
            // No dialog may open before the last boss falls; after that, a Next button must exist.
            assertNull(Play.dialog());
            hit(level, boss);
            assertTrue(boss.dead);
        }
        assertNotNull(Play.button("Next"));
    }

    @Test
    public void beatingEveryBossWinsAndNextGoesOnWrappingAfterThree() throws Exception {
        LevelScreen level = start(1, 2, 0, 3);
        beatBosses(level);
        Dialog win = Play.dialog();
        Play.tap("Next");
        // Next moves from map 1 to map 2 and disposes the win dialog's texture.
        assertEquals(2, (int) get(game.getScreen(), "mapIndex"));
        assertEquals(0, background(win));

        level = start(3, 2, 0, 3);
        beatBosses(level);
        Play.tap("Next");
        Play.frames(game, 1);
        // After map 3, Next wraps to map 1; one frame is rendered before the map index is read.
        assertEquals(1, (int) get(game.getScreen(), "mapIndex"));
    }

    @Test
    public void homeLeavesEitherDialogForTheMenu() throws Exception {
        lastLifeLost(3);
        // Home works from the game-over dialog here and from the win dialog below.
        Play.tap("Home");
        assertTrue(game.getScreen() instanceof MenuScreen);

        beatBosses(start(2, 2, 0, 3));
        Play.tap("Home");
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void menuPausesResumeGoesOnAndTheQuitDialogCancelsOrLeaves() throws Exception {
        LevelScreen level = start(1, 2, 0, 3);
        Play.tap("Menu");
        assertTrue(get(level, "paused"));
        Play.tap("Resume");
        assertFalse(get(level, "paused"));

        Play.tap("Menu");
        Play.tap("Exit");
        Dialog quit = Play.dialog();
        assertNotNull(quit);
        Play.tap("Cancel");
        // The dialog fades out while the level stays paused, and gives back its textures.
        Play.untilNoDialog(game);
        assertTrue(game.getScreen() == level);
        assertEquals(0, background(quit));

        // The level is still paused, so the first Exit is the pause menu's and the second is the
        // quit dialog's.
        Play.tap("Exit");
        Play.tap("Exit");
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void soundToggleSwapsItsImages() throws Exception {
        LevelScreen level = start(2, 2, 0, 3);
        Actor on = get(level, "soundOnImage"), off = get(level, "soundOffImage");
        // Settings.soundOn is static and outlives the screen, so the test ends by turning sound
        // back on.
        assertTrue(Settings.soundOn);
        float x = on.getX();
        Play.tap(on);
        assertFalse(Settings.soundOn);
        assertEquals(x, off.getX(), 0);
        // The toggle puts the off image where the on image stood and parks the on image at x -100.
        assertEquals(-100, on.getX(), 0);
        Play.tap(off);
        assertTrue(Settings.soundOn);
        assertEquals(x, on.getX(), 0);
    }

    @Test
    public void aBombHurtsAndTheHitDisarmsItOnlyWithinReach() throws Exception {
        LevelScreen level = start(1, 2, 0, 3);
        Bomb bomb = objects(level).getBombs().get(0);
        float bombX = bomb.getX();

        // In the hit pose the hit box starts 48 right of the player, body 39 right of the body.
        moveTo(level, bombX - 39 - 6);
        Play.tap("A");
        Play.frames(game, 1);
        // With the hit box starting 6 short of the bomb, the hit misses; the 30 frames let the hit
        // pose end before the next try.
        assertFalse(bomb.detonated);
        Play.frames(game, 30);

        moveTo(level, bombX - 39 - 4);
        Play.tap("A");
        Play.frames(game, 1);
        // Two units closer, the hit reaches the bomb, detonates it and scores 1 point without
        // hurting the player.
        assertTrue(bomb.detonated);
        assertEquals("00001", label(level, "scoreLabel"));
        assertFalse(player(level).dead);

        Bomb next = objects(level).getBombs().get(1);
        // Walking onto the next bomb detonates it, killing the player and costing a life.
        moveTo(level, next.getX());
        assertTrue(next.detonated);
        assertTrue(player(level).dead);
        assertEquals("X 1", label(level, "livesLabel"));
    }

    @Test
    public void aTurretsBeamHurtsThePlayerInSight() throws Exception {
        LevelScreen level = start(1, 2, 0, 3);
        Player player = player(level);
        Turret turret = objects(level).getTurrets().get(0);
        moveTo(level, turret.getX() - 120);
        // All frames in one GL call, so the beam's real-time return timer cannot park it before it
        // arrives. The hit is checked against the player's bounds before the hit, since dying
        // shrinks them.
        Rectangle beforeHit = GdxTestApp.onGl(() -> {
            Rectangle bounds = new Rectangle();
            // Runs at most 600 frames and stops at the first frame in which the player dies.
            for (int i = 0; i < 600 && !player.dead; i++) {
                bounds.set(player.getBoundingRectangle());
                Play.frames(game, 1);
            }
            return bounds;
        });
        assertTrue(player.dead);
        assertTrue(turret.beam.sprite.getBoundingRectangle().overlaps(beforeHit));
        assertEquals("X 1", label(level, "livesLabel"));
    }

    @Test
    public void duckingInALiftZoneRaisesThePlayer() throws Exception {
        LevelScreen level = start(1, 2, 0, 3);
        Player player = player(level);
        // x 624 lies in a lift zone; key code 20 is libGDX's down arrow, held here for 60 frames.
        moveTo(level, 624);
        Play.keysHeld.add(20);
        Play.frames(game, 60);
        assertTrue(player.ducking);
        // Above 80 is well over the ground height of under 33.
        assertTrue(player.getY() > 80);
    }
}
