/*
 * Defines a playback analytics listener whose callbacks all have empty default bodies, so an
 * implementation overrides only the events it needs. Nearly every callback takes an EventTime
 * first, a snapshot of final fields that pairs the event's own timeline, window, period and
 * position with the player's current ones, plus a realtime value and the buffered duration.
 * onEvents instead receives the Player and an EventSet, which maps each flag of a FlagSet to its
 * EventTime. The EventSet constructor must be given an EventTime for every flag, or it throws.
 */
package com.huawei.hifolder;

import android.util.SparseArray;

import androidx.media3.common.Metadata;

import java.io.IOException;
import java.util.List;

/**
 * 分析事件监听器
 */
public interface AnalyticsListener {

    /**
     * 事件集
     */
    final class EventSet {
        /**
         * Holds exactly one EventTime per flag in flags, keyed by the flag value; only the
         * constructor fills it.
         */
        private final SparseArray<EventTime> eventTimes;
        private final FlagSet flags;

        /**
         * Copies from sparseArray only the entries whose keys appear in flags. Example: flags {3,
         * 7} with sparseArray holding keys 3, 5 and 7 keeps 3 and 7 and drops 5; if key 7 were
         * absent, checkNotNull would throw NullPointerException and no EventSet would be built.
         */
        public EventSet(FlagSet flags, SparseArray<EventTime> sparseArray) {
            this.flags = flags;
            SparseArray<EventTime> sparseArray2 = new SparseArray<>(flags.size());
            for (int i = 0; i < flags.size(); i++) {
                int flag = flags.get(i);
                // SparseArray.append keeps keys sorted whatever order the flags arrive in, and it
                // is cheapest when each flag is larger than the one before.
                sparseArray2.append(flag, Preconditions3.checkNotNull(sparseArray.get(flag)));
            }
            this.eventTimes = sparseArray2;
        }

        /**
         * Throws NullPointerException for a flag outside the set, so callers check contains first
         * or take flags from getFlagAt.
         */
        public EventTime getEventTime(int flag) {
            return Preconditions3.checkNotNull(this.eventTimes.get(flag));
        }

        public int size() {
            return this.flags.size();
        }

        public boolean contains(int flag) {
            return this.flags.contains(flag);
        }

        /**
         * The index runs from 0 to size() - 1; with size() and getEventTime this walks every event
         * in the set.
         */
        public int getFlagAt(int idx) {
            return this.flags.get(idx);
        }
    }

    /**
     * Fields form two groups: timeline, windowIndex, mediaPeriodId and eventPositionMs for the
     * event, and the current* fields for the player. The constructor takes the groups in that
     * order with matching types, so swapping them still compiles but mixes the values up.
     */
    final class EventTime {
        public final long currentPositionMs;
        public final MediaSource.PeriodId currentMediaPeriodId;
        public final int currentWindowIndex;
        public final Timeline currentTimeline;
        public final long eventPositionMs;
        public final MediaSource.PeriodId mediaPeriodId;
        public final Timeline timeline;
        public final long totalBufferedDurationMs;
        public final long realtimeMs;
        public final int windowIndex;

        public EventTime(
                long realtimeMs,
                Timeline timeline,
                int windowIndex,
                MediaSource.PeriodId mediaPeriodId,
                long eventPositionMs,
                Timeline currentTimeline,
                int currentWindowIndex,
                MediaSource.PeriodId currentMediaPeriodId,
                long currentPositionMs,
                long totalBufferedDurationMs
        ) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPositionMs = eventPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.currentPositionMs = currentPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || EventTime.class != o.getClass()) {
                return false;
            }
            EventTime eventTime = (EventTime) o;
            // Compares the six primitive fields directly and the four Timeline and PeriodId
            // references through NullSafeObjects.equalsNullSafe.
            return this.realtimeMs == eventTime.realtimeMs && this.windowIndex == eventTime.windowIndex && this.eventPositionMs == eventTime.eventPositionMs && this.currentWindowIndex == eventTime.currentWindowIndex && this.currentPositionMs == eventTime.currentPositionMs && this.totalBufferedDurationMs == eventTime.totalBufferedDurationMs && NullSafeObjects.equalsNullSafe(this.timeline, eventTime.timeline) && NullSafeObjects.equalsNullSafe(this.mediaPeriodId, eventTime.mediaPeriodId) && NullSafeObjects.equalsNullSafe(this.currentTimeline, eventTime.currentTimeline) && NullSafeObjects.equalsNullSafe(this.currentMediaPeriodId, eventTime.currentMediaPeriodId);
        }

        @Override
        public int hashCode() {
            // Hashes the same ten fields that equals compares, so a field added to one must be
            // added to the other for equal objects to hash alike.
            return NullSafeObjects.hashAll(this.realtimeMs, this.timeline, this.windowIndex, this.mediaPeriodId, this.eventPositionMs, this.currentTimeline, this.currentWindowIndex, this.currentMediaPeriodId, this.currentPositionMs, this.totalBufferedDurationMs);
        }
    }

    default void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
    }

    default void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
    }

    default void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
    }

    default void onAudioInputFormatChanged(EventTime eventTime, androidx.media3.common.a format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    default void onAudioSinkConfigChanged(EventTime eventTime, AudioSinkConfig audioSinkConfig) {
    }

    default void onMetadata(EventTime eventTime, Metadata metadata) {
    }

    default void onDrmKeysRemoved(EventTime eventTime) {
    }

    default void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Deprecated
    default void onLoadingChanged(EventTime eventTime, boolean isLoading) {
    }

    @Deprecated
    default void onSeekProcessed(EventTime eventTime) {
    }

    default void onTimelineChanged(
            EventTime eventTime,
            TimelineChangeInfo timelineChangeInfo
    ) {
    }

    default void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
    }

    default void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
    }

    default void onDrmKeysLoaded(EventTime eventTime) {
    }

    default void onDrmKeysRestored(EventTime eventTime) {
    }

    /**
     * Deprecated counterpart of onPlayWhenReadyChanged without the playWhenReady value; neither
     * default calls the other, so overriding one does not make the other fire.
     */
    @Deprecated
    default void onPlayWhenReadyChangedLegacy(EventTime eventTime, int reason) {
    }

    default void onAvailableCommandsChanged(EventTime eventTime, Player.Commands availableCommands) {
    }

    default void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
    }

    default void onMediaMetadataChanged(EventTime eventTime, androidx.media3.common.b mediaMetadata) {
    }

    default void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs) {
    }

    default void onDecoderError(EventTime eventTime, Exception error) {
    }

    default void onDroppedFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
    }

    default void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {
    }

    default void onAudioSinkConfigReleased(EventTime eventTime, AudioSinkConfig audioSinkConfig) {
    }

    /**
     * The only callback given the Player rather than an EventTime; each event's EventTime in the
     * batch comes from events.getEventTime(flag).
     */
    default void onEvents(Player player, EventSet events) {
    }

    default void onDrmSessionAcquired(EventTime eventTime) {
    }

    default void onTrackSelectionChanged(EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
    }

    /**
     * Legacy form of onAudioDecoderInitialized without initializedTimestampMs; the two defaults
     * are independent no-ops.
     */
    @Deprecated
    default void onAudioDecoderInitializedLegacy(EventTime eventTime, String decoderName, long initializationDurationMs) {
    }

    default void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
    }

    default void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason) {
    }

    default void onDownstreamFormatChanged(EventTime eventTime, PlaybackPosition mediaLoadData) {
    }

    default void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {
    }

    default void onCues(EventTime eventTime, CueGroup cueGroup) {
    }

    default void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {
    }

    default void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason) {
    }

    default void onPlaybackStateChanged(EventTime eventTime, int state) {
    }

    default void onTracksChanged(EventTime eventTime, Tracks tracks) {
    }

    /**
     * Legacy form of onVideoSizeChanged, with the size passed as separate values instead of a
     * VideoSize.
     */
    @Deprecated
    default void onVideoSizeChangedLegacy(EventTime eventTime, int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onDeviceVolumeChanged(EventTime eventTime, int volume) {
    }

    /**
     * Legacy form of onCues, taking a plain List<Cue> instead of a CueGroup.
     */
    @Deprecated
    default void onCuesLegacy(EventTime eventTime, List<Cue> cues) {
    }

    default void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {
    }

    default void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
    }

    /**
     * Legacy form of onVideoDecoderInitialized without initializedTimestampMs; neither default
     * relays to the other.
     */
    @Deprecated
    default void onVideoDecoderInitializedLegacy(EventTime eventTime, String decoderName, long initializationDurationMs) {
    }

    default void onShuffleModeEnabledChanged(EventTime eventTime, boolean shuffleModeEnabled) {
    }

    /**
     * Adds the IOException and the wasCanceled flag to the same LoadEventInfo and PlaybackPosition
     * pair that onLoadStarted, onLoadCanceled and onLoadCompleted receive.
     */
    default void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, PlaybackPosition mediaLoadData, IOException error, boolean wasCanceled) {
    }

    default void onSessionAttributesChanged(EventTime eventTime, AudioSink.Attributes sessionAttributes) {
    }

    default void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, PlaybackPosition mediaLoadData) {
    }

    default void onVolumeChanged(EventTime eventTime, int volume, boolean muted) {
    }

    default void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    /**
     * output is typed Object, so an override must check its runtime type before using it.
     */
    default void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
    }

    default void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
    }

    default void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
    }

    default void onDrmSessionManagerError(EventTime eventTime, Exception error) {
    }

    default void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, PlaybackPosition mediaLoadData) {
    }

    default void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    /**
     * Reports playWhenReady and playback state in one call; onPlayWhenReadyChanged and
     * onPlaybackStateChanged report them separately, and no default here relays between them.
     */
    @Deprecated
    default void onPlayerStateChangedLegacy(EventTime eventTime, boolean playWhenReady, int playbackState) {
    }

    default void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
    }

    default void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, PlaybackPosition mediaLoadData) {
    }

    default void onDrmSessionReleased(EventTime eventTime) {
    }

    @Deprecated
    default void onMediaPeriodCreated(EventTime eventTime) {
    }

    default void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
    }

    default void onVideoInputFormatChanged(EventTime eventTime, androidx.media3.common.a format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    default void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    default void onAudioAttributesChanged(EventTime eventTime, AudioSink.Attributes audioAttributes) {
    }

    default void onPlaybackSpeedChanged(EventTime eventTime, float playbackSpeed) {
    }
}
