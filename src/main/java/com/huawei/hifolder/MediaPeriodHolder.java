/*
 * Wraps one media period in a linked chain of holders, tracking its preparation, its track
 * selection, its per-renderer sample streams, and the offset between renderer time and period
 * time. The constructor creates the period, wrapped for clipping when an end position is set.
 * handlePrepared then selects tracks and applies them, moving the renderer offset by any shift in
 * start position. Selections are enabled or disabled only while the holder is last in the chain
 * (next is null), and setNext and release toggle them around changes. Renderers whose track type
 * is -2 get an EmptySampleStream placeholder rather than a stream from the period.
 */
package com.huawei.hifolder;

final class MediaPeriodHolder {
    public final MediaPeriod mediaPeriod;
    public final Object uid;
    public final SampleStream[] sampleStreams;
    /**
     * Per-renderer flags rewritten on every applyTrackSelection call; they tell the period which
     * existing streams it may keep.
     */
    private final boolean[] retainStreamFlags;
    private final FlagUtils[] renderers;
    private final TrackSelector trackSelector;
    private final MediaPeriodSource mediaPeriodSource;
    private MediaPeriodHolder next;
    private TrackGroupArray trackGroups;
    private TrackSelectorResult trackSelectorResult;
    /**
     * Renderer time equals period time plus this offset: with an offset of 1000, period time 250
     * is renderer time 1250.
     */
    private long rendererOffset;
    public boolean prepared;
    public boolean hasEnabledTracks;
    public boolean allRenderersReady;
    public MediaPeriodInfo info;

    public MediaPeriodHolder(FlagUtils[] renderers, long rendererOffset, TrackSelector trackSelector,
            com.google.android.exoplayer2.upstream.j allocator, MediaPeriodSource mediaPeriodSource,
            MediaPeriodInfo info, TrackSelectorResult emptyResult) {
        this.renderers = renderers;
        this.rendererOffset = rendererOffset;
        this.trackSelector = trackSelector;
        this.mediaPeriodSource = mediaPeriodSource;
        MediaSource.MediaPeriodId periodId = info.id;
        this.uid = periodId.periodUid;
        this.info = info;
        // Until preparation, the track groups are empty and the selection is the empty result
        // passed in.
        this.trackGroups = TrackGroupArray.EMPTY;
        this.trackSelectorResult = emptyResult;
        this.sampleStreams = new SampleStream[renderers.length];
        this.retainStreamFlags = new boolean[renderers.length];
        this.mediaPeriod = createPeriod(periodId, mediaPeriodSource, allocator, info.startPosition, info.endPosition);
    }

    private static MediaPeriod createPeriod(MediaSource.MediaPeriodId periodId, MediaPeriodSource source,
            com.google.android.exoplayer2.upstream.j allocator, long startPosition, long endPosition) {
        MediaPeriod period = source.createPeriod(periodId, allocator, startPosition);
        // An end position marks the period as clipped
        return endPosition != -9223372036854775807L ? new ClippingMediaPeriod(period, true, 0, endPosition) : period;
    }

    private static void releasePeriod(MediaPeriodSource source, MediaPeriod period) {
        try {
            // The clipping wrapper is removed so the source is handed back the period it created
            // itself.
            if (period instanceof ClippingMediaPeriod) {
                period = ((ClippingMediaPeriod) period).mediaPeriod;
            }
            source.releasePeriod(period);
        } catch (RuntimeException e) {
            Log2.error("MediaPeriodHolder", "Period release failed.", e);
        }
    }

    /**
     * Gives each enabled renderer of track type -2 an EmptySampleStream, so its slot is non-null
     * after the period has filled the others.
     */
    private void associateEmptyStreams(SampleStream[] streams) {
        int index = 0;
        while (true) {
            FlagUtils[] rendererList = this.renderers;
            if (index < rendererList.length) {
                if (rendererList[index].getTrackType() == -2 && this.trackSelectorResult.isRendererEnabled(index)) {
                    streams[index] = new EmptySampleStream();
                }
                index++;
            } else {
                return;
            }
        }
    }

    /**
     * Clears the placeholder slots before applySelections, so the period is handed null for them
     * instead of streams it did not create.
     */
    private void disassociateEmptyStreams(SampleStream[] streams) {
        int index = 0;
        while (true) {
            FlagUtils[] rendererList = this.renderers;
            if (index < rendererList.length) {
                if (rendererList[index].getTrackType() == -2) {
                    streams[index] = null;
                }
                index++;
            } else {
                return;
            }
        }
    }

    private void enableSelections() {
        if (isLastHolder()) {
            int index = 0;
            while (true) {
                TrackSelectorResult result = this.trackSelectorResult;
                if (index < result.length) {
                    boolean enabled = result.isRendererEnabled(index);
                    TrackSelection selection = this.trackSelectorResult.selections[index];
                    if (enabled && selection != null) {
                        selection.enable();
                    }
                    index++;
                } else {
                    return;
                }
            }
        }
    }

    private void disableSelections() {
        if (isLastHolder()) {
            int index = 0;
            while (true) {
                TrackSelectorResult result = this.trackSelectorResult;
                if (index < result.length) {
                    boolean enabled = result.isRendererEnabled(index);
                    TrackSelection selection = this.trackSelectorResult.selections[index];
                    if (enabled && selection != null) {
                        selection.disable();
                    }
                    index++;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Only the last holder in the chain enables and disables its selections; each earlier holder
     * leaves them untouched.
     */
    private boolean isLastHolder() {
        return this.next == null;
    }

    public long getBufferedPosition() {
        if (!this.prepared) {
            return this.info.startPosition;
        }
        // Long.MIN_VALUE from the period is replaced by the duration; a holder without enabled
        // tracks is treated the same way, so it reports its full duration.
        long bufferedPosition = this.hasEnabledTracks ? this.mediaPeriod.getBufferedPosition() : Long.MIN_VALUE;
        return bufferedPosition == Long.MIN_VALUE ? this.info.duration : bufferedPosition;
    }

    public long applyTrackSelection(TrackSelectorResult result, long position, boolean forceRecreateStreams) {
        return applyTrackSelectionWithResetFlags(result, position, forceRecreateStreams,
                new boolean[this.renderers.length]);
    }

    /**
     * A stream is marked as retainable only when recreation is not forced and the new result is
     * equivalent to the current one at that index. With forceRecreateStreams true, every flag is
     * false.
     */
    public long applyTrackSelectionWithResetFlags(TrackSelectorResult result, long position,
            boolean forceRecreateStreams, boolean[] streamResetFlags) {
        boolean mayRetain;
        int index = 0;
        while (true) {
            if (index >= result.length) {
                break;
            }
            boolean[] retainFlags = this.retainStreamFlags;
            if (forceRecreateStreams || !result.isEquivalent(this.trackSelectorResult, index)) {
                mayRetain = false;
            } else {
                mayRetain = true;
            }
            retainFlags[index] = mayRetain;
            index++;
        }
        // The order matters: remove placeholders, disable the old selections, swap the result,
        // enable the new ones, let the period apply them, then put the placeholders back.
        disassociateEmptyStreams(this.sampleStreams);
        disableSelections();
        this.trackSelectorResult = result;
        enableSelections();
        // The returned position may differ from the one requested; callers use it as the effective
        // position.
        long newPosition = this.mediaPeriod.applySelections(result.selections, this.retainStreamFlags,
                this.sampleStreams, streamResetFlags, position);
        associateEmptyStreams(this.sampleStreams);
        // Recomputed from scratch: true only if some renderer that is not of type -2 ended up with
        // a stream.
        this.hasEnabledTracks = false;
        int streamIndex = 0;
        while (true) {
            SampleStream[] streams = this.sampleStreams;
            if (streamIndex >= streams.length) {
                return newPosition;
            }
            if (streams[streamIndex] != null) {
                // A stream may exist only for an enabled renderer, and a null stream requires a
                // null selection.
                Assertions.checkState(result.isRendererEnabled(streamIndex));
                if (this.renderers[streamIndex].getTrackType() != -2) {
                    this.hasEnabledTracks = true;
                }
            } else {
                Assertions.checkState(result.selections[streamIndex] == null);
            }
            streamIndex++;
        }
    }

    public void handlePrepared(float speed, Timeline timeline) throws HttpResponse {
        this.prepared = true;
        this.trackGroups = this.mediaPeriod.getTrackGroups();
        TrackSelectorResult result = selectTracks(speed, timeline);
        MediaPeriodInfo periodInfo = this.info;
        long startPosition = periodInfo.startPosition;
        long duration = periodInfo.duration;
        // Pulls a start at or past the known duration back inside it. A duration of 5000 with a
        // start of 5000 gives 4999; a duration of 0 gives 0.
        if (duration != -9223372036854775807L && startPosition >= duration) {
            startPosition = Math.max(0, duration - 1);
        }
        long newStartPosition = applyTrackSelection(result, startPosition, false);
        // Keeps the renderer time of the start unchanged. With a start of 1000, a new start of 800
        // and an offset of 0, the offset becomes 200, and 800 + 200 is still 1000.
        this.rendererOffset = (this.info.startPosition - newStartPosition) + this.rendererOffset;
        this.info = this.info.withStartPosition(newStartPosition);
    }

    public void continueLoading(long rendererPosition) {
        // Loading and buffer reevaluation are allowed only on the last holder, with renderer time
        // converted to period time first.
        Assertions.checkState(isLastHolder());
        this.mediaPeriod.continueLoading(toPeriodTime(rendererPosition));
    }

    public void setNext(MediaPeriodHolder nextHolder) {
        // Disabling before relinking and enabling after leaves the selections enabled exactly when
        // the new link makes this holder last.
        if (nextHolder != this.next) {
            disableSelections();
            this.next = nextHolder;
            enableSelections();
        }
    }

    public MediaPeriodHolder getNext() {
        return this.next;
    }

    /**
     * The result is not stored here. The playback speed is pushed to each non-null selection, and
     * the caller must pass the result to applyTrackSelection.
     */
    public TrackSelectorResult selectTracks(float speed, Timeline timeline) throws HttpResponse {
        TrackSelectorResult result = this.trackSelector.selectTracks(this.renderers, getTrackGroups(), this.info.id,
                timeline);
        for (TrackSelection selection : result.selections) {
            if (selection != null) {
                selection.onPlaybackSpeed(speed);
            }
        }
        return result;
    }

    public void reevaluateBuffer(long rendererPosition) {
        Assertions.checkState(isLastHolder());
        if (this.prepared) {
            this.mediaPeriod.reevaluateBuffer(toPeriodTime(rendererPosition));
        }
    }

    public long getNextLoadPosition() {
        if (!this.prepared) {
            // An unprepared period reports 0 as its next load position.
            return 0;
        }
        return this.mediaPeriod.getNextLoadPosition();
    }

    public void setRendererOffset(long rendererOffset) {
        this.rendererOffset = rendererOffset;
    }

    public long getRendererOffset() {
        return this.rendererOffset;
    }

    public long toPeriodTime(long rendererTime) {
        return rendererTime - getRendererOffset();
    }

    public long getStartPositionRendererTime() {
        return this.info.startPosition + this.rendererOffset;
    }

    public long toRendererTime(long periodTime) {
        return periodTime + getRendererOffset();
    }

    public TrackGroupArray getTrackGroups() {
        return this.trackGroups;
    }

    public TrackSelectorResult getTrackSelectorResult() {
        return this.trackSelectorResult;
    }

    public boolean isFullyBuffered() {
        // Fully buffered means prepared, and either no real tracks are enabled or the period
        // reports Long.MIN_VALUE as its buffered position.
        return this.prepared && (!this.hasEnabledTracks || this.mediaPeriod.getBufferedPosition() == Long.MIN_VALUE);
    }

    public void release() {
        disableSelections();
        releasePeriod(this.mediaPeriodSource, this.mediaPeriod);
    }

    public void updateClipping() {
        if (this.mediaPeriod instanceof ClippingMediaPeriod) {
            long endPosition = this.info.endPosition;
            // The same value that createPeriod treats as "no end position" becomes Long.MIN_VALUE
            // when clipping is reapplied; any other end is passed through unchanged.
            long clipEnd = endPosition == -9223372036854775807L ? Long.MIN_VALUE : endPosition;
            ((ClippingMediaPeriod) this.mediaPeriod).setClipping(0L, clipEnd);
        }
    }
}
