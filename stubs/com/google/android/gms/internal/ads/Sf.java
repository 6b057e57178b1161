package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Stand-in for the ad SDK's ad view interface behind a binder.
 */
public interface Sf extends IInterface {
}
