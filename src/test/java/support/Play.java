package support;

import ads.InterstitialAd;
import ads.RewardedVideoAd;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import player.Game;

/**
 * Plays the real game in the test window: taps go through the current screen's stage at screen
 * coordinates, held keys through Gdx.input, frames through the current screen.
 */
public final class Play {
    /**
     * This set is shared by all tests and never cleared here; a test that adds a key must remove
     * it.
     */
    public static final Set<Integer> keysHeld = new HashSet<>();

    private Play() {
    }

    /** The game as the launcher builds it, its menu drawn once. */
    public static Game newGame() throws Exception {
        return GdxTestApp.onGl(() -> {
            Game game = new Game(new RewardedVideoAd(), new InterstitialAd());
            game.create();
            game.getScreen().render(1 / 60f);
            return game;
        });
    }

    public static void frames(Game game, int count) throws Exception {
        GdxTestApp.onGl(() -> {
            // Input and graphics are swapped only for these frames and restored in finally, so
            // taps and checks outside frames see the real ones.
            Input real = Gdx.input;
            Graphics realGraphics = Gdx.graphics;
            // A key counts as pressed if either the test holds it or the real device reports it.
            Gdx.input = answering(Input.class, real, "isKeyPressed",
                    args -> keysHeld.contains((Integer) args[0]) || real.isKeyPressed((Integer) args[0]));
            // The stage acts on the graphics delta: fixed too, so stage actions never depend on load.
            Gdx.graphics = answering(Graphics.class, realGraphics, "getDeltaTime", args -> 1 / 60f);
            try {
                // A fixed 60 fps step, as Game.render would pass on a steady device.
                for (int i = 0; i < count; i++) game.getScreen().render(1 / 60f);
            } finally {
                Gdx.input = real;
                Gdx.graphics = realGraphics;
            }
        });
    }

    /** The real object, but the named method gives the answer instead. */
    @SuppressWarnings("unchecked")
    public static <T> T answering(Class<T> type, T real, String name, Function<Object[], Object> answer) {
        // Only interfaces can be proxied. The answer must box to the method's return type, a
        // Boolean for isKeyPressed or a Float for getDeltaTime, and null suits only void methods
        // such as exit.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getName().equals(name) ? answer.apply(args) : method.invoke(real, args));
    }

    /** Renders frames, letting real time pass between them, until the condition holds. */
    public static void until(Game game, BooleanSupplier condition, long timeoutMs) throws Exception {
        // The condition is checked before the first frame, so one that already holds renders none;
        // the timeout is checked only between frames.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!GdxTestApp.onGl(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            frames(game, 1);
            Thread.sleep(10);
        }
    }

    /** Renders frames until the dialog on the stage has faded out and gone. */
    public static void untilNoDialog(Game game) throws Exception {
        until(game, () -> {
            try {
                return dialog() == null;
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so the ones from dialog are
                // wrapped.
                throw new IllegalStateException(e);
            }
        }, 5000);
    }

    public static Stage stage() throws Exception {
        // The current screen must have set a Stage as the input processor, or the cast fails.
        return GdxTestApp.onGl(() -> (Stage) Gdx.input.getInputProcessor());
    }

    /** Taps the middle of the actor the way a finger would, through the input processor. */
    public static void tap(Actor actor) throws Exception {
        GdxTestApp.onGl(() -> {
            Stage stage = actor.getStage();
            // The actor must be on a stage. stageToScreenCoordinates gives the y-down screen
            // coordinates that touchDown expects.
            Vector2 at = stage.stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            // Pointer 0 and button 0, the left button, are pressed and released at the same point.
            Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
        });
    }

    /** Taps the button with that text, looking in the topmost dialog first. */
    public static void tap(String text) throws Exception {
        TextButton button = button(text);
        if (button == null) throw new AssertionError("no button " + text);
        tap(button);
    }

    public static TextButton button(String text) throws Exception {
        return GdxTestApp.onGl(() -> {
            Dialog dialog = dialog();
            TextButton inDialog = dialog == null ? null : find(dialog, text);
            // Only the topmost dialog is searched first; after that the whole root is searched,
            // which holds that dialog too.
            return inDialog != null ? inDialog : find(stage().getRoot(), text);
        });
    }

    /** The topmost dialog on the current stage, or null. */
    public static Dialog dialog() throws Exception {
        // dialog is called both inside and outside onGl; stage() runs at once when it is already
        // on the GL thread.
        Dialog top = null;
        // Stage actors come in draw order, so the last Dialog found is the one on top.
        for (Actor actor : stage().getActors()) if (actor instanceof Dialog) top = (Dialog) actor;
        return top;
    }

    /** Presses the touchpad and pushes its knob by (dx, dy) stage units; lift takes the finger off. */
    public static void push(Actor touchpad, float dx, float dy) throws Exception {
        GdxTestApp.onGl(() -> {
            Stage stage = touchpad.getStage();
            Vector2 from = stage.stageToScreenCoordinates(
                    touchpad.localToStageCoordinates(new Vector2(touchpad.getWidth() / 2, touchpad.getHeight() / 2)));
            Vector2 to = stage.stageToScreenCoordinates(touchpad.localToStageCoordinates(
                    new Vector2(touchpad.getWidth() / 2 + dx, touchpad.getHeight() / 2 + dy)));
            // The finger is left down on pointer 0 until lift releases it.
            Gdx.input.getInputProcessor().touchDown((int) from.x, (int) from.y, 0, 0);
            Gdx.input.getInputProcessor().touchDragged((int) to.x, (int) to.y, 0);
            return null;
        });
    }

    public static void lift() throws Exception {
        // Pointer 0 is released at screen point (0, 0), not where push put it down.
        GdxTestApp.onGl(() -> Gdx.input.getInputProcessor().touchUp(0, 0, 0, 0));
    }

    private static TextButton find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            // The search goes depth first in child order, and the first match wins when texts
            // repeat.
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text))
                return (TextButton) actor;
            if (actor instanceof Group) {
                TextButton found = find((Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared by owner's own class, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    public static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
