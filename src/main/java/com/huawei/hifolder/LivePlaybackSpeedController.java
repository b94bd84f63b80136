/*
 * Proportional controller that returns a playback speed ratio intended to reach and hold a target
 * live offset. setListener loads the target, minimum and maximum offsets and the speed bounds.
 * setOffset can override the target, and both call updateTargetOffset, which resolves the applied
 * target and, when it changes, restarts the smoothing state. computeRatio updates an exponentially
 * smoothed offset and jitter on each call, but recomputes the speed at most once per update
 * interval; between recomputations it returns the cached ratio. reset raises the working value by
 * playbackAdvanceUs and forces the next call to recompute. Instances come only from
 * SpeedControllerBuilder.
 */
package com.huawei.hifolder;

import android.os.SystemClock;

/**
 * Controls playback speed to reach and maintain a catch-up offset.
 */
public final class LivePlaybackSpeedController implements ProgressTracker {

    /**
     * Long.MIN_VALUE + 1, used as the "unset" marker for every time field.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Equals -Float.MAX_VALUE. A configured speed with this value means "use the builder bound".
     */
    private static final float RATE_UNSET = -3.4028235E38F;

    private final float minSpeedRatio;
    private final float maxSpeedRatio;
    private final long updateIntervalMs;
    private final float proportionalGain;
    private final long minOffsetToleranceUs;
    private final long playbackAdvanceUs;
    private final float smoothingWeight;

    /**
     * While unset, control is off and computeRatio returns 1.0.
     */
    private long targetOffsetUs;
    private long liveOffsetUs;
    private long minTargetOffsetUs;
    private long maxTargetOffsetUs;
    private float currentMinSpeedRatio;
    private float currentMaxSpeedRatio;
    private float currentSpeedRatio;
    private long lastSpeedUpdateMs;
    /**
     * Target after a live-offset override and min/max clamping, kept so a repeated call with the
     * same result does not restart smoothing.
     */
    private long appliedTargetOffsetUs;
    /**
     * Working value that computeRatio compares with timeDiffUs. getElapsed returns it, and it is
     * TIME_UNSET until a target is applied.
     */
    private long currentPositionUs;
    private long smoothedOffsetUs;
    private long smoothedJitterUs;

    private LivePlaybackSpeedController(
            float minSpeedRatio,
            float maxSpeedRatio,
            long updateIntervalMs,
            float proportionalGain,
            long minOffsetToleranceUs,
            long playbackAdvanceUs,
            float smoothingWeight) {
        this.minSpeedRatio = minSpeedRatio;
        this.maxSpeedRatio = maxSpeedRatio;
        this.updateIntervalMs = updateIntervalMs;
        this.proportionalGain = proportionalGain;
        this.minOffsetToleranceUs = minOffsetToleranceUs;
        this.playbackAdvanceUs = playbackAdvanceUs;
        this.smoothingWeight = smoothingWeight;

        targetOffsetUs = TIME_UNSET;
        liveOffsetUs = TIME_UNSET;
        minTargetOffsetUs = TIME_UNSET;
        maxTargetOffsetUs = TIME_UNSET;
        currentMinSpeedRatio = minSpeedRatio;
        currentMaxSpeedRatio = maxSpeedRatio;
        currentSpeedRatio = 1.0f;
        lastSpeedUpdateMs = TIME_UNSET;
        appliedTargetOffsetUs = TIME_UNSET;
        currentPositionUs = TIME_UNSET;
        smoothedOffsetUs = TIME_UNSET;
        smoothedJitterUs = TIME_UNSET;
    }

    /**
     * Weighted blend from*value + to*(1 - value), computed in float. With value 0.999, from
     * 1,000,000 and to 2,000,000, the result is about 1,001,000, so each new sample moves the
     * result only 0.1% of the way.
     */
    private static long interpolate(long from, long to, float value) {
        return (long) (from * value + to * (1.0f - value));
    }

    /**
     * Moves the working value toward an upper bound, stepping down gradually when it is above the
     * bound and rising toward it otherwise.
     */
    private void updateCurrentPosition(long timeDiffUs) {
        // Upper bound of the offset: the smoothed offset plus three times its smoothed jitter.
        long jitterAdjustedTargetOffsetUs = smoothedOffsetUs + 3L * smoothedJitterUs;
        // Above the bound, the step down is limited. The step is (speed - 1) plus (max speed - 1),
        // each times the interval. For example, speed 1.0, max 1.03 and a 1000 ms interval give a
        // step of about 30,000 µs. The result comes from PositionEstimator.max over the bound, the
        // applied target and the stepped-down value.
        if (currentPositionUs > jitterAdjustedTargetOffsetUs) {
            // Limit how far the position may be lowered within one update interval.
            long updateIntervalUs = MathUtils.msToUs(updateIntervalMs);
            long minPositionOffset = (long) ((currentSpeedRatio - 1.0f) * updateIntervalUs)
                    + (long) ((currentMaxSpeedRatio - 1.0f) * updateIntervalUs);
            currentPositionUs = PositionEstimator.max(
                    jitterAdjustedTargetOffsetUs, appliedTargetOffsetUs, currentPositionUs - minPositionOffset);
            return;
        }

        // Otherwise the candidate is timeDiffUs minus (speed - 1) / gain. For example, speed 1.01
        // with gain 1e-7 subtracts 100,000 µs. It is clamped between the current value and the
        // bound, so this branch can only raise the value.
        currentPositionUs = MathUtils.constrainLong(
                timeDiffUs - (long) (Math.max(0, currentSpeedRatio - 1.0f) / proportionalGain),
                /* lowerBound= */ currentPositionUs,
                /* upperBound= */ jitterAdjustedTargetOffsetUs);

        // Caps the working value at the configured maximum offset.
        if (maxTargetOffsetUs != TIME_UNSET && currentPositionUs > maxTargetOffsetUs) {
            currentPositionUs = maxTargetOffsetUs;
        }
    }

    private void updateOffsetStatistics(long liveOffsetUs, long positionUs) {
        // The sample is the live offset minus the position. After the first sample, taking the max
        // means a larger sample is adopted at once, while a smaller one only pulls the smoothed
        // value down slowly through interpolate.
        long offsetSampleUs = liveOffsetUs - positionUs;
        smoothedOffsetUs =
                smoothedOffsetUs == TIME_UNSET
                        ? offsetSampleUs
                        : Math.max(offsetSampleUs, interpolate(smoothedOffsetUs, offsetSampleUs, smoothingWeight));
        // Jitter is measured against the already-updated smoothed offset. It starts at 0 on the
        // first sample after a reset.
        long jitterSampleUs = Math.abs(offsetSampleUs - smoothedOffsetUs);
        smoothedJitterUs = smoothedJitterUs == TIME_UNSET
                ? 0
                : interpolate(smoothedJitterUs, /* to= */ jitterSampleUs, smoothingWeight);
    }

    /**
     * When no target offset is configured, the applied target becomes TIME_UNSET. A change resets
     * the working value to the new target, clears both smoothed statistics and clears the last
     * update time, so the next computeRatio recomputes at once.
     */
    private void updateTargetOffset() {
        long appliedOffsetUs = targetOffsetUs;
        if (appliedOffsetUs != TIME_UNSET) {
            // An explicitly set live offset takes the place of the target offset.
            appliedOffsetUs = liveOffsetUs != TIME_UNSET ? liveOffsetUs : appliedOffsetUs;
            // Clamp to the minimum and maximum target offsets.
            appliedOffsetUs =
                    minTargetOffsetUs != TIME_UNSET && appliedOffsetUs < minTargetOffsetUs
                            ? minTargetOffsetUs
                            : appliedOffsetUs;
            appliedOffsetUs =
                    maxTargetOffsetUs != TIME_UNSET && appliedOffsetUs > maxTargetOffsetUs
                            ? maxTargetOffsetUs
                            : appliedOffsetUs;
        }

        // An unchanged target keeps the current smoothing and timing state.
        if (appliedTargetOffsetUs == appliedOffsetUs) {
            return;
        }

        appliedTargetOffsetUs = appliedOffsetUs;
        currentPositionUs = appliedOffsetUs;
        smoothedOffsetUs = TIME_UNSET;
        smoothedJitterUs = TIME_UNSET;
        lastSpeedUpdateMs = TIME_UNSET;
    }

    @Override
    public float computeRatio(long timeDiffUs, long positionUs) {
        // Statistics are not touched while control is disabled.
        if (targetOffsetUs == TIME_UNSET) {
            return 1.0f;
        }

        // Statistics are updated on every call, including calls that the interval check below
        // answers from the cache.
        updateOffsetStatistics(timeDiffUs, positionUs);
        // Inside the update interval (default 1000 ms), the previous ratio is returned unchanged.
        if (lastSpeedUpdateMs != TIME_UNSET && SystemClock.elapsedRealtime() - lastSpeedUpdateMs < updateIntervalMs) {
            return currentSpeedRatio;
        }

        lastSpeedUpdateMs = SystemClock.elapsedRealtime();
        updateCurrentPosition(timeDiffUs);
        long offsetUs = timeDiffUs - currentPositionUs;
        // Dead band: with the default of 20 ms, any offset under 20,000 µs gives normal speed.
        if (Math.abs(offsetUs) < minOffsetToleranceUs) {
            currentSpeedRatio = 1.0f;
            return currentSpeedRatio;
        }

        // Ratio is 1 + gain * offset. With gain 1e-7, an offset of 200,000 µs gives 1.02. An
        // offset of 500,000 µs gives 1.05, clamped to 1.03, and -500,000 µs gives 0.95, clamped to
        // 0.97.
        currentSpeedRatio =
                MathUtils.constrainFloat(1.0f + proportionalGain * offsetUs, currentMinSpeedRatio, currentMaxSpeedRatio);
        return currentSpeedRatio;
    }

    @Override
    public void reset() {
        // Does nothing before any target has been applied.
        if (currentPositionUs == TIME_UNSET) {
            return;
        }

        // Raised by playbackAdvanceUs (500 ms by default) and capped at the maximum offset.
        // Clearing the update time makes the next computeRatio recompute immediately.
        currentPositionUs = currentPositionUs + playbackAdvanceUs;

        if (maxTargetOffsetUs != TIME_UNSET && currentPositionUs > maxTargetOffsetUs) {
            currentPositionUs = maxTargetOffsetUs;
        }

        lastSpeedUpdateMs = TIME_UNSET;
    }

    @Override
    public void setOffset(long offsetUs) {
        // A non-unset value overrides the configured target in updateTargetOffset. Passing
        // TIME_UNSET returns control to the configured target.
        liveOffsetUs = offsetUs;
        updateTargetOffset();
    }

    @Override
    public void setListener(PlaybackSource.LiveConfiguration liveConfiguration) {
        targetOffsetUs = MathUtils.msToUs(liveConfiguration.targetOffsetMs);
        minTargetOffsetUs = MathUtils.msToUs(liveConfiguration.minOffsetMs);
        maxTargetOffsetUs = MathUtils.msToUs(liveConfiguration.maxOffsetMs);
        // A speed bound equal to RATE_UNSET falls back to the bound given by the builder.
        currentMinSpeedRatio =
                liveConfiguration.minPlaybackSpeed == RATE_UNSET ? minSpeedRatio : liveConfiguration.minPlaybackSpeed;
        currentMaxSpeedRatio =
                liveConfiguration.maxPlaybackSpeed == RATE_UNSET ? maxSpeedRatio : liveConfiguration.maxPlaybackSpeed;
        // If speed will not change, disable target offset computation.
        if (currentMinSpeedRatio == 1.0f && currentMaxSpeedRatio == 1.0f) {
            targetOffsetUs = TIME_UNSET;
        }
        updateTargetOffset();
    }

    @Override
    public long getElapsed() {
        return currentPositionUs;
    }

    /**
     * Builds {@link LivePlaybackSpeedController} instances.
     *
     * <p>By default the following {@code LivePlaybackSpeedController} properties will be used:
     *
     * <ul>
     *   <li>{@code minSpeedRatio} will be 0.97
     *   <li>{@code maxSpeedRatio} will be 1.03
     *   <li>The playback speed adjustment interval will be 1000ms.
     *   <li>{@code proportionalGain} will be 1e-7
     *   <li>{@code minOffsetToleranceUs} will be 20 milliseconds.
     *   <li>{@code playbackAdvanceUs} will be 500 milliseconds.
     *   <li>{@code smoothingWeight} will be 0.999
     * </ul>
     */
    public static final class SpeedControllerBuilder {

        private float minSpeedRatio;
        private float maxSpeedRatio;
        private long updateIntervalMs;
        private float proportionalGain;
        private long minOffsetToleranceUs;
        private long playbackAdvanceUs;
        private float smoothingWeight;

        /**
         * The builder has no setters, so every controller it builds uses these values.
         */
        public SpeedControllerBuilder() {
            minSpeedRatio = 0.97f;
            maxSpeedRatio = 1.03f;
            updateIntervalMs = 1_000L;
            proportionalGain = 1e-7f;
            minOffsetToleranceUs = MathUtils.msToUs(/* timeMs= */ 20L);
            playbackAdvanceUs = MathUtils.msToUs(/* timeMs= */ 500L);
            smoothingWeight = 1.0f - 1e-3f;
        }

        public LivePlaybackSpeedController build() {
            return new LivePlaybackSpeedController(
                    minSpeedRatio,
                    maxSpeedRatio,
                    updateIntervalMs,
                    proportionalGain,
                    minOffsetToleranceUs,
                    playbackAdvanceUs,
                    smoothingWeight);
        }
    }
}
