/*
 * Combines four listener interfaces and adds callbacks for audio and video enable/disable with a
 * counters object, decoder setup, use, reset and release by name, decode, DRM and upload errors,
 * dropped frames, format changes, seeks, source queue changes and the first rendered frame, plus
 * attach, start and release.
 */
package com.huawei.hifolder;

import android.os.Looper;

import java.util.List;

public interface MediaEventListener extends ok.d, mx, com.google.android.exoplayer2.drm.w, com.google.android.exoplayer2.upstream.l.a {
    void onAudioDisabled(qp counters);

    void onAudioEnabled(qp counters);

    void onAttached(ok player, Looper looper);

    void onAttributesChanged(pn attributes);

    void onBufferingChanged(long value, int count);

    void onDecodeError(Exception exception);

    void onDecoderInitialized(int size, long durationMs, long elapsedMs);

    void onDecoderInitializedNamed(String name, long timestampMs, long durationMs);

    void onDecoderReleased(String name);

    void onDecoderReset(String name);

    void onDecoderUsed(String name, long timestampMs, long durationMs);

    void onDrmError(Exception exception);

    void onDroppedFrames(int count, long elapsedMs);

    /**
     * Takes the same parameter types as onInputFormatChanged.
     */
    void onFormatChanged(wj format, CountedKey evaluation);

    void onInputFormatChanged(wj format, CountedKey evaluation);

    void onRenderedFirstFrame(Object output, long renderTimeMs);

    void onSeekStarted(long positionMs);

    void onSourcesChanged(List<lx.b> queue, lx.b current);

    void onStart();

    void onUploadError(Exception exception);

    void onVideoDisabled(qp counters);

    void onVideoEnabled(qp counters);

    void release();
}
