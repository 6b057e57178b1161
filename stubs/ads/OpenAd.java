package ads;

/**
 * Stand-in for the ad SDK's app-open ad; only its load callback is used here.
 */
public abstract class OpenAd {
    /** Hears how a load ended. */
    public interface LoadCallback {
        void onAdFailedToLoad(String message);
    }
}
