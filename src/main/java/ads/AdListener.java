package ads;

/**
 * Callback of a rewarded ad.
 */
public abstract class AdListener {
    /**
     * Subclasses decide what follows once the rewarded video has played to its end.
     */
    public abstract void onVideoCompleted();
}
