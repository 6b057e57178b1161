package app.dialog;

/**
 * Called when the player continues after watching a rewarded ad.
 */
public interface ReviveCallback {
    /**
     * The implementation decides how the player is put back into play.
     */
    void revive();
}
