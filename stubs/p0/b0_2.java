package p0;

import android.os.IInterface;

/**
 * Stand-in for the ad SDK's ad interface behind a binder.
 */
public interface b0_2 extends IInterface {
}
