/*
 * Abstract image asset giving a drawable, a uri and a scale; width and height are -1 unless a
 * subclass overrides them.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

@Deprecated
public abstract class NativeImage {

    public abstract Drawable getDrawable();

    public abstract Uri getUri();

    public abstract double getScale();

    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return -1;
    }
}
