package com.huawei.hifolder;

/**
 * A renderer whose tracks are described by a {@link TrackDefinition}.
 */
public interface EtsRenderer extends BaseRenderer {

    /**
     * A factory to create {@link EtsRenderer EtsRenderers}.
     */
    interface RendererFactory {
        /**
         * Creates one {@link EtsRenderer} per given definition.
         */
        EtsRenderer[] createRenderers(
            TrackDefinition[] definitions,
            PlayerConfig config,
            MediaSource.MediaSourceFactoryHelper mediaSourceFactoryHelper,
            Timeline timeline);
    }

    /**
     * The tracks of a {@link TrackGroup} that an {@link EtsRenderer} is responsible for.
     */
    final class TrackDefinition {
        public final TrackGroup trackGroup;
        /** The tracks' indices of the {@link #trackGroup}. */
        public final int[] tracks;
        /**
         * Defaults to 0 when the varargs constructor is used.
         */
        public final int type;

        public TrackDefinition(TrackGroup trackGroup, int... tracks) {
            this(trackGroup, tracks, 0);
        }

        /**
         * An empty {@code tracks} array is logged as an error but still accepted.
         */
        public TrackDefinition(TrackGroup trackGroup, int[] tracks, int type) {
            // Construction still completes after the error is logged, so code using a definition
            // must handle an empty tracks array.
            if (tracks.length == 0) {
                ErrorLog.error("ETSDefinition", "Empty tracks are not allowed", new IllegalArgumentException());
            }
            this.trackGroup = trackGroup;
            // The array is stored as given, not copied, so later changes made by the caller are
            // visible here.
            this.tracks = tracks;
            this.type = type;
        }
    }

    int getState();

    void enable();

    /**
     * Optional callback; implementations override only the ones they need.
     */
    default void onActiveChanged(boolean active) {
        // Do nothing.
    }

    void disable();

    androidx.media3.common.a getFormat();

    void setSpeed(float playbackSpeed);

    default void onStarted() {
        // Do nothing.
    }

    default void onStopped() {
        // Do nothing.
    }
}
