/*
 * Scales the world uniformly to the largest size that fits the screen.
 */
package app.viewport;

import com.badlogic.gdx.utils.Scaling;

public class FitViewport extends ScalingViewport {
    public FitViewport(float worldWidth, float worldHeight) {
        super(Scaling.fit, worldWidth, worldHeight);
    }
}
