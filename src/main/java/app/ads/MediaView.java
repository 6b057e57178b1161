/*
 * A deprecated frame layout whose two setters only record a media content object and an image
 * scale type in fields.
 */
package app.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import h0.m_2;

@Deprecated
public class MediaView extends FrameLayout {

    /**
     * Null until setMediaContent is called.
     */
    private m_2 mediaContent;
    private ImageView.ScaleType imageScaleType;

    public MediaView(Context context) {
        super(context);
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setMediaContent(m_2 mediaContent) {
        this.mediaContent = mediaContent;
    }
}
