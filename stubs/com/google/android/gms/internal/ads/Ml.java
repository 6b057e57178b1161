package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's error reporter: a report is logged under its tag.
 */
public final class Ml {
    private Ml() {
    }

    public static Ml c(Context context) {
        return new Ml();
    }

    public void a(Throwable throwable, String tag) {
        Log.e(tag, "reported", throwable);
    }
}
