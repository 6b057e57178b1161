package ads;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the interstitial ad service, which is not rebuilt here: showing one only logs.
 */
public class InterstitialAd {
    public void show() {
        Gdx.app.log("ads", "interstitial ad shown");
    }
}
