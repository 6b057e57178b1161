/*
 * Defers work to run(): the constructor only stores a context, an ad unit id, a request builder,
 * an orientation and a callback, and run() later builds the request and passes all five to a new
 * Ea, then calls its a().
 */
package ads;

import android.content.Context;

import com.google.android.gms.internal.ads.Ea;
import com.google.android.gms.internal.ads.Ml;

import request.RequestBuilder;

public final class AdLoadTask implements Runnable {
    public final OpenAd.LoadCallback loadCallback;
    public final Context context;
    public final String adUnitId;
    public final RequestBuilder requestBuilder;
    public final int orientation;

    public AdLoadTask(Context context, String adUnitId, RequestBuilder requestBuilder, int orientation, OpenAd.LoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestBuilder = requestBuilder;
        this.orientation = orientation;
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        try {
            (new Ea(context, adUnitId, requestBuilder.build(), orientation, loadCallback)).a();
        } catch (IllegalStateException e) {
            // An IllegalStateException from build() or from Ea is not rethrown; it goes with the
            // label "AppOpenAd.load" to Ml.c(context).a, so run() returns normally.
            Ml.c(context).a(e, "AppOpenAd.load");
        }
    }
}
