package p0;

/**
 * Stand-in for the ad SDK's binder wrapper of b0_2.
 */
public final class a0_2 {
    private a0_2() {
    }

    public static b0_2 D5(android.os.IBinder binder) {
        return () -> binder;
    }
}
