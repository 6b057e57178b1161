/*
 * Deprecated interface for a template-based ad that reports its template id, with nested callbacks
 * for a finished load and for a named custom click.
 */
package app.ads;

@Deprecated
public interface CustomTemplateAd {

    String getTemplateId();

    public interface OnAdLoadedListener {
        void onAdLoaded(CustomTemplateAd customTemplateAd);
    }

    public interface OnCustomClickListener {
        void onCustomClick(CustomTemplateAd customTemplateAd, String name);
    }
}
