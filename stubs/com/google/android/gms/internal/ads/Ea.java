package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.OpenAd;
import request.RequestBuilder;

/**
 * Stand-in for the ad SDK's app-open ad load. There is no ad server here, so a load tells the
 * callback that no ad loaded; an empty ad unit id is refused, as the service refuses one.
 */
public final class Ea {
    private final String adUnitId;
    private final int orientation;
    private final OpenAd.LoadCallback callback;

    public Ea(Context context, String adUnitId, RequestBuilder.Request request, int orientation,
              OpenAd.LoadCallback callback) {
        this.adUnitId = adUnitId;
        this.orientation = orientation;
        this.callback = callback;
    }

    public void a() {
        if (adUnitId == null || adUnitId.isEmpty()) throw new IllegalStateException("no ad unit id given");
        callback.onAdFailedToLoad("No ad loaded for " + adUnitId + " in orientation " + orientation);
    }
}
