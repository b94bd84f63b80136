package com.huawei.hifolder;

/**
 * Default {@link MediaClock} that derives its position from a {@link Clock} and
 * applies any playback parameters from an {@link Renderer} that provides it.
 */
final class DefaultMediaClock implements MediaClock {

    private final StandaloneMediaClock standaloneClock;
    private final PlaybackParametersListener listener;
    /**
     * True while the standalone clock's position is reported; false while the renderer clock
     * drives the position.
     */
    private boolean usingStandalone;
    private Renderer rendererSource;
    private MediaClock rendererClock;
    /**
     * Lets syncClocks restart the standalone clock only while the media clock is started.
     */
    private boolean started;

    /**
     * Creates the media clock, which uses the time from the {@code baseClock} if no
     * renderer clock is set. The {@code listener} is notified of playback parameter changes.
     *
     * @param listener  Listener of playback parameter changes.
     * @param baseClock Clock to derive the time from if no renderer clock is set.
     */
    public DefaultMediaClock(PlaybackParametersListener listener, Clock baseClock) {
        this.listener = listener;
        this.standaloneClock = new StandaloneMediaClock(baseClock);
        this.usingStandalone = true;
    }

    /**
     * The standalone clock is used when there is no renderer, or the renderer has ended. It is
     * also used when the renderer is not ready and is either reading ahead or has read its stream
     * to the end.
     */
    private boolean shouldUseStandalone(boolean isReadingAhead) {
        if (rendererSource == null || rendererSource.isEnded()) {
            return true;
        }
        if (rendererSource.isReady()) {
            return false;
        }
        return isReadingAhead || rendererSource.hasReadStreamToEnd();
    }

    public void start() {
        started = true;
        standaloneClock.start();
    }

    public void stop() {
        started = false;
        standaloneClock.stop();
    }

    /**
     * Resets the media clock position to {@code positionUs}.
     *
     * @param positionUs The media time in microseconds.
     */
    public void resetPosition(long positionUs) {
        standaloneClock.resetPosition(positionUs);
    }

    /**
     * Syncs internal clock if needed and returns current clock position in microseconds.
     *
     * @param isReadingAhead Whether the renderers are reading ahead.
     */
    public long syncAndGetPositionUs(boolean isReadingAhead) {
        syncClocks(isReadingAhead);
        return getPositionUs();
    }

    /**
     * Notifies the media clock that a renderer has been enabled.
     * <p>
     * If the renderer provides a media clock other than the current one, that clock is set as
     * the renderer clock.
     *
     * @param renderer The renderer that has been enabled.
     * @throws HttpResponse If the renderer provides a clock and a renderer clock is already being used.
     */
    public void onRendererEnabled(Renderer renderer) throws HttpResponse {
        MediaClock rendererMediaClock = renderer.getMediaClock();
        // Enabling the renderer whose clock is already in use again has no effect. A second,
        // different clock throws.
        if (rendererMediaClock != null && rendererMediaClock != rendererClock) {
            if (rendererClock != null) {
                throw HttpResponse.fromException(new IllegalStateException("Multiple renderer media clocks enabled."));
            }
            rendererClock = rendererMediaClock;
            rendererSource = renderer;
            // The new renderer clock takes the current parameters, so the switch does not change
            // the speed.
            rendererClock.setPlaybackParameters(standaloneClock.getPlaybackParameters());
        }
    }

    /**
     * Notifies the media clock that a renderer has been disabled.
     * <p>
     * If the renderer is the source of the renderer clock, that clock is dropped and the
     * standalone clock is used again.
     *
     * @param renderer The renderer that has been disabled.
     */
    public void onRendererDisabled(Renderer renderer) {
        // Only the source renderer clears the clock; disabling any other renderer has no effect.
        if (renderer == rendererSource) {
            rendererClock = null;
            rendererSource = null;
            usingStandalone = true;
        }
    }

    private void syncClocks(boolean isReadingAhead) {
        if (shouldUseStandalone(isReadingAhead)) {
            // Restarting is needed because the branch below may have stopped the standalone clock.
            usingStandalone = true;
            if (started) {
                standaloneClock.start();
            }
            return;
        }
        // Else the renderer clock is used.
        MediaClock rendererClock = this.rendererClock;
        // Cannot be null here, because rendererClock and rendererSource are set and cleared
        // together.
        Assertions.checkNotNull(rendererClock);
        MediaClock rendererClockImpl = rendererClock;
        long rendererClockPositionUs = rendererClockImpl.getPositionUs();
        if (usingStandalone) {
            // Ensure enabling the renderer clock doesn't allow time to move backwards.
            if (rendererClockPositionUs < standaloneClock.getPositionUs()) {
                // The standalone clock is held until the renderer clock catches up. For example,
                // at standalone 1000 µs and renderer 900 µs, the position stays at 1000 µs.
                standaloneClock.stop();
                return;
            }
            usingStandalone = false;
            if (started) {
                standaloneClock.start();
            }
        }
        // Keeps the standalone clock aligned, so falling back to it continues from the renderer's
        // position.
        standaloneClock.resetPosition(rendererClockPositionUs);
        PlaybackParameters playbackParameters = rendererClockImpl.getPlaybackParameters();
        if (!playbackParameters.equals(standaloneClock.getPlaybackParameters())) {
            standaloneClock.setPlaybackParameters(playbackParameters);
            // The listener fires only when the renderer clock's parameters differ from the
            // standalone clock's.
            listener.onPlaybackParametersChanged(playbackParameters);
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (rendererClock != null) {
            rendererClock.setPlaybackParameters(playbackParameters);
            // The renderer clock may adjust the requested values, so the standalone clock stores
            // the values actually applied.
            playbackParameters = rendererClock.getPlaybackParameters();
        }
        standaloneClock.setPlaybackParameters(playbackParameters);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return rendererClock != null ? rendererClock.getPlaybackParameters() : standaloneClock.getPlaybackParameters();
    }

    @Override
    public long getPositionUs() {
        if (usingStandalone) {
            return standaloneClock.getPositionUs();
        } else {
            MediaClock rendererClock = this.rendererClock;
            Assertions.checkNotNull(rendererClock);
            return rendererClock.getPositionUs();
        }
    }

    /**
     * Listener for changes to the media clock's playback parameters.
     */
    public interface PlaybackParametersListener {
        /**
         * Called when the active playback parameters changed.
         *
         * @param newPlaybackParameters The newly active {@link PlaybackParameters}.
         */
        void onPlaybackParametersChanged(PlaybackParameters newPlaybackParameters);
    }

}
