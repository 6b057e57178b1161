/*
 * Desktop entry point: opens a window titled "Game" at 800x480 and runs the game with a
 * rewarded-video ad service and an interstitial ad service.
 */
package player;

import ads.InterstitialAd;
import ads.RewardedVideoAd;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in an 800x480 desktop window.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Game");
        config.setWindowedMode(800, 480);
        // Both ad services go to the game, which keeps them in public fields.
        new Lwjgl3Application(new Game(new RewardedVideoAd(), new InterstitialAd()), config);
    }
}
