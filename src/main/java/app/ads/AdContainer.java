/*
 * A deprecated frame layout whose only constructor passes a null context to its parent.
 */
package app.ads;

import android.widget.FrameLayout;

@Deprecated
public final class AdContainer extends FrameLayout {
    protected AdContainer() {
        super(null);
    }
}
