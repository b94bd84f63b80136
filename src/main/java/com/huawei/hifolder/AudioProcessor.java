package com.huawei.hifolder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Interface for audio processors which take audio data as input and transform it.
 */
public interface AudioProcessor {

    /**
     * Sample rate, number of channels, and encoding of audio data.
     */
    final class AudioFormat {

        /**
         * Format with unset sample rate, channel count and encoding.
         */
        public static final AudioFormat NOT_SET = new AudioFormat(-1, -1, -1);

        /**
         * The number of bytes used to represent one audio frame, or -1.
         */
        public final int bytesPerFrame;
        /**
         * The audio sampling rate in Hz.
         */
        public final int sampleRate;
        /**
         * The number of channels.
         */
        public final int channelCount;
        /**
         * The encoding.
         */
        public final int encoding;

        public AudioFormat(int sampleRate, int channelCount, int encoding) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.encoding = encoding;
            // Derived from the encoding and channel count. It is -1 when the encoding is not
            // linear PCM.
            this.bytesPerFrame = MathUtils.isLinearPcm(encoding)
                    ? MathUtils.getPcmFrameSize(encoding, channelCount)
                    : -1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AudioFormat)) {
                return false;
            }
            AudioFormat that = (AudioFormat) o;
            // bytesPerFrame is left out because it follows from the encoding and channelCount.
            return sampleRate == that.sampleRate
                    && channelCount == that.channelCount
                    && encoding == that.encoding;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares.
            return HashUtils.hash(sampleRate, channelCount, encoding);
        }

        @Override
        public String toString() {
            return "AudioFormat["
                    + "sampleRate="
                    + sampleRate
                    + ", channelCount="
                    + channelCount
                    + ", encoding="
                    + encoding
                    + ']';
        }
    }

    /**
     * Exception thrown when a processor can't accept the requested input format.
     */
    final class UnhandledFormatException extends Exception {

        public UnhandledFormatException(AudioFormat inputAudioFormat) {
            // The message includes the format's toString, for example "Unhandled format:
            // AudioFormat[sampleRate=44100, channelCount=2, encoding=2]".
            super("Unhandled format: " + inputAudioFormat);
        }
    }

    /**
     * An empty, direct {@link ByteBuffer}.
     */
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /**
     * Configures the processor for the given input format.
     *
     * @param inputAudioFormat The format of the input audio.
     * @return The configured output audio format.
     * @throws UnhandledFormatException Thrown if the specified format can't be handled as input.
     */
    AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledFormatException;

    /**
     * Returns whether the processor is active.
     */
    boolean isActive();

    /**
     * Queues audio data for processing.
     *
     * @param inputBuffer The input buffer to process.
     */
    void queueInput(ByteBuffer inputBuffer);

    /**
     * Signals the end of the input stream.
     */
    void queueEndOfStream();

    /**
     * Returns a buffer with processed output data.
     */
    ByteBuffer getOutput();

    /**
     * Returns whether the processor has ended.
     */
    boolean isEnded();

    /**
     * Clears any buffered data and pending output.
     */
    void flush();

    /**
     * Resets the processor.
     */
    void reset();

}
