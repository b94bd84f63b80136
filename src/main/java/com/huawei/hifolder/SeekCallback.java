/*
 * Subtitle decoder type that also accepts a seekTo call with a long time.
 */
package com.huawei.hifolder;

public interface SeekCallback extends Decoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException> {
    void seekTo(long timeUs);
}
