/*
 * Drives the menu of a freshly built Game through Play in the shared test window. Tapping Play
 * must open level one, read through Play.get on private fields. Tapping Exit must show a dialog
 * whose Cancel closes it and whose Exit quits.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import game.level.LevelScreen;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

import support.GdxTestApp;
import support.Play;

public class MenuScreenTest {
    @Test
    public void playStartsLevelOne() throws Exception {
        Game game = Play.newGame();
        assertTrue(game.getScreen() instanceof MenuScreen);
        Play.tap("Play");
        Play.frames(game, 1);
        assertTrue(game.getScreen() instanceof LevelScreen);
        assertEquals(1, (int) Play.get(game.getScreen(), "mapIndex"));
        assertEquals(2, (int) Play.get(game.getScreen(), "lives"));
        // coins is static, so it is read from LevelScreen itself, not from the screen instance.
        assertEquals(3, LevelScreen.coins);
    }

    @Test
    public void exitAsksFirstThenCancelsOrQuits() throws Exception {
        Game game = Play.newGame();
        Play.tap("Exit");
        assertTrue(game.dialogShowing);
        assertNotNull(Play.dialog());
        Play.tap("Cancel");
        assertFalse(game.dialogShowing);
        // Play.button searches the topmost dialog first, so the next Exit tap must wait until the
        // fading dialog is gone from the stage.
        Play.untilNoDialog(game);

        Play.tap("Exit");
        AtomicBoolean exited = new AtomicBoolean();
        // Gdx.app is read and swapped on the GL thread, the same thread the tap runs on.
        Application real = GdxTestApp.onGl(() -> Gdx.app);
        GdxTestApp.onGl(() -> {
            // The proxy answers only exit and passes every other call to the real Application, so
            // the quit is recorded without closing the shared window.
            Gdx.app = Play.answering(Application.class, real, "exit", args -> {
                exited.set(true);
                return null;
            });
        });
        try {
            Play.tap("Exit");
        } finally {
            GdxTestApp.onGl(() -> {
                Gdx.app = real;
            });
        }
        assertTrue(exited.get());
        assertFalse(game.dialogShowing);
    }
}
