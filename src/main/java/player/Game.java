package player;

import ads.InterstitialAd;
import ads.RewardedVideoAd;

/**
 * The game: holds the ad services handed in by the launcher and starts on the main menu.
 */
public class Game extends com.badlogic.gdx.Game {
    /**
     * MenuScreen sets this before opening its exit dialog and opens none while it is true.
     */
    public boolean dialogShowing = false;
    public final RewardedVideoAd rewardedAds;
    public final InterstitialAd interstitialAds;

    public Game(RewardedVideoAd rewardedAds, InterstitialAd interstitialAds) {
        this.rewardedAds = rewardedAds;
        this.interstitialAds = interstitialAds;
    }

    @Override
    public void create() {
        setScreen(new MenuScreen(this));
    }
}
