/*
 * Holds an unchanging set of ad-request options built through the nested fluent Builder. Callers
 * chain setters on Builder and then call build, which passes the builder to the constructor; the
 * constructor reads each option through the builder's static accessors and stores it in a final
 * field. Any option never set keeps the builder's default: no custom controls, aspect ratio -1,
 * placement 0, not muted, no video options, image orientation 1 and a single image.
 */
package app.ads;

import h0.w_2;

@Deprecated
public final class AdOptions {
    private final boolean customControlsRequested;
    private final int mediaAspectRatio;
    private final int adChoicesPlacement;
    private final boolean startMuted;
    private final w_2 videoOptions;
    private final int imageOrientation;
    private final boolean requestMultipleImages;

    /**
     * Package-private, so instances come from Builder.build; because each value is read once here,
     * later setter calls on the same builder do not change an instance already built.
     */
    AdOptions(Builder builder) {
        this.customControlsRequested = Builder.getCustomControlsRequested(builder);
        this.mediaAspectRatio = Builder.getMediaAspectRatio(builder);
        this.adChoicesPlacement = Builder.getAdChoicesPlacement(builder);
        this.startMuted = Builder.getStartMuted(builder);
        this.imageOrientation = Builder.getImageOrientation(builder);
        this.videoOptions = Builder.getVideoOptions(builder);
        this.requestMultipleImages = Builder.getRequestMultipleImages(builder);
    }

    public int getImageOrientation() {
        return this.imageOrientation;
    }

    /**
     * Returns -1 unless setMediaAspectRatio was called on the builder.
     */
    @Deprecated
    public int getMediaAspectRatio() {
        return this.mediaAspectRatio;
    }

    public int getAdChoicesPlacement() {
        return this.adChoicesPlacement;
    }

    /**
     * May be null, as the builder gives videoOptions no default.
     */
    public w_2 getVideoOptions() {
        return this.videoOptions;
    }

    public boolean getStartMuted() {
        return this.startMuted;
    }

    public boolean getCustomControlsRequested() {
        return this.customControlsRequested;
    }

    public final boolean getRequestMultipleImages() {
        return this.requestMultipleImages;
    }

    /**
     * Each setter returns this same builder so calls chain, and build can be called more than
     * once, each call making a new AdOptions from the values current at that moment.
     */
    public static final class Builder {
        private boolean customControlsRequested = false;
        /**
         * -1 is what getMediaAspectRatio reports when no ratio was set.
         */
        private int mediaAspectRatio = -1;
        private int adChoicesPlacement = 0;
        private boolean startMuted = false;
        private w_2 videoOptions;
        private int imageOrientation = 1;
        private boolean requestMultipleImages = false;

        /**
         * One static accessor per option, each read once by the AdOptions constructor.
         */
        static int getImageOrientation(Builder builder) {
            return builder.imageOrientation;
        }

        static int getMediaAspectRatio(Builder builder) {
            return builder.mediaAspectRatio;
        }

        static int getAdChoicesPlacement(Builder builder) {
            return builder.adChoicesPlacement;
        }

        static w_2 getVideoOptions(Builder builder) {
            return builder.videoOptions;
        }

        static boolean getStartMuted(Builder builder) {
            return builder.startMuted;
        }

        static boolean getCustomControlsRequested(Builder builder) {
            return builder.customControlsRequested;
        }

        static boolean getRequestMultipleImages(Builder builder) {
            return builder.requestMultipleImages;
        }

        public AdOptions build() {
            return new AdOptions(this);
        }

        /**
         * No range check is made; any int is stored as given.
         */
        public Builder setImageOrientation(int imageOrientation) {
            this.imageOrientation = imageOrientation;
            return this;
        }

        /**
         * Though deprecated, the value is still stored and reported by getMediaAspectRatio.
         */
        @Deprecated
        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            this.mediaAspectRatio = mediaAspectRatio;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public Builder setCustomControlsRequested(boolean customControlsRequested) {
            this.customControlsRequested = customControlsRequested;
            return this;
        }

        public Builder setVideoOptions(w_2 videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }
    }
}
