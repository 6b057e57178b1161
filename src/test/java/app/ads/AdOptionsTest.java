/*
 * Plain JUnit checks of AdOptions.Builder: what build returns when no setter is called, and that a
 * built AdOptions keeps its values after the builder changes.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import h0.w_2;

import org.junit.Test;

public class AdOptionsTest {
    @Test
    public void theBuilderStartsFromItsDefaults() {
        // Defaults: every flag false, aspect ratio -1, AdChoices placement 0, image orientation 1
        // and no video options.
        AdOptions options = new AdOptions.Builder().build();
        assertFalse(options.getCustomControlsRequested());
        assertEquals(-1, options.getMediaAspectRatio());
        assertEquals(0, options.getAdChoicesPlacement());
        assertFalse(options.getStartMuted());
        assertNull(options.getVideoOptions());
        assertEquals(1, options.getImageOrientation());
        assertFalse(options.getRequestMultipleImages());
    }

    @Test
    public void everySettingIsCarriedIntoABuildAndLaterChangesAreNot() {
        // Any instance will do, because only its identity is checked later.
        w_2 video = new w_2();
        AdOptions.Builder builder = new AdOptions.Builder()
                .setCustomControlsRequested(true)
                .setMediaAspectRatio(3)
                .setAdChoicesPlacement(2)
                .setStartMuted(true)
                .setVideoOptions(video)
                .setImageOrientation(2)
                .setRequestMultipleImages(true);
        AdOptions options = builder.build();
        // After the build, every setter is called again with a different value, null for the video
        // options.
        builder.setCustomControlsRequested(false).setMediaAspectRatio(4).setAdChoicesPlacement(1)
                .setStartMuted(false).setVideoOptions(null).setImageOrientation(0).setRequestMultipleImages(false);

        assertTrue(options.getCustomControlsRequested());
        assertEquals(3, options.getMediaAspectRatio());
        assertEquals(2, options.getAdChoicesPlacement());
        assertTrue(options.getStartMuted());
        // The same video options instance comes back, not a copy.
        assertSame(video, options.getVideoOptions());
        assertEquals(2, options.getImageOrientation());
        assertTrue(options.getRequestMultipleImages());
        // A new build picks up the changed ratio, 4, so the builder itself did change while the
        // first build kept 3.
        assertEquals(4, builder.build().getMediaAspectRatio());
    }
}
