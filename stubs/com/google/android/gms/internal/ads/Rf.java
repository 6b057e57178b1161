package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's binder wrapper of Sf.
 */
public final class Rf {
    private Rf() {
    }

    public static Sf D5(android.os.IBinder binder) {
        return () -> binder;
    }
}
