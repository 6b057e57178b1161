/*
 * Abstract set of a native ad's assets (headline, images, body, call to action, advertiser, icon,
 * store, price, rating, extras and a video controller) that subclasses supply, plus a callback for
 * handing over a loaded ad.
 */
package app.ads;

import h0.v_2;

import java.util.List;

@Deprecated
public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract List<NativeImage> getImages();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract NativeImage getIcon();

    public abstract String getStore();

    public abstract String getPrice();

    /**
     * A boxed Double, so an implementation is able to return null when there is no rating.
     */
    public abstract Double getStarRating();

    public abstract Object getExtras();

    @Deprecated
    public abstract v_2 getVideoController();

    @Deprecated
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
