package app.viewport;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import support.GdxTestApp;

public class FitViewportTest {
    @Test
    public void letterboxesTheWorldAndMapsPointsBothWays() throws Exception {
        GdxTestApp.onGl(() -> {
            // Resolves to app.viewport.FitViewport in the test's own package, not libGDX's.
            FitViewport viewport = new FitViewport(800, 480);

            // A wide screen gets bars left and right; an odd pixel is dropped.
            viewport.update(1601, 480, true);
            // Scale 1 leaves 1601 - 800 = 801 spare; half is 400.5, cut to 400.
            assertEquals(400, viewport.getScreenX());
            assertEquals(0, viewport.getScreenY());
            assertEquals(800, viewport.getScreenWidth());
            assertEquals(480, viewport.getScreenHeight());

            // A tall screen gets bars above and below, the world scaled by 1.25.
            viewport.update(1000, 1000, true);
            assertEquals(0, viewport.getScreenX());
            // 1000 / 800 = 1.25, so the world is 480 * 1.25 = 600 tall, leaving (1000 - 600) / 2 =
            // 200 below.
            assertEquals(200, viewport.getScreenY());
            assertEquals(1000, viewport.getScreenWidth());
            assertEquals(600, viewport.getScreenHeight());
            // The camera is centred on the world: 800 / 2 = 400.
            assertEquals(400, viewport.getCamera().position.x, 0.001f);

            Vector2 corner = viewport.project(new Vector2(800, 480));
            // The top-right world corner lands at (0 + 1000, 200 + 600).
            assertEquals(1000, corner.x, 0.01f);
            assertEquals(800, corner.y, 0.01f);

            // unproject reads y down from the top of the window.
            Vector2 world = viewport.unproject(new Vector2(500, Gdx.graphics.getHeight() - 500));
            // Screen (500, 500) measured from the bottom: (500 / 1.25, (500 - 200) / 1.25) = (400,
            // 240).
            assertEquals(400, world.x, 0.01f);
            assertEquals(240, world.y, 0.01f);
        });
    }
}
