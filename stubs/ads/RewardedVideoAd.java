package ads;

/**
 * Stand-in for the rewarded video ad service, which is not rebuilt here: there is no ad to play,
 * so every show reports the video as watched at once.
 */
public class RewardedVideoAd {
    public void show(AdListener listener) {
        listener.onVideoCompleted();
    }
}
