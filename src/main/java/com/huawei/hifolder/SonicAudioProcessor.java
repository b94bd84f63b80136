/*
 * Changes audio speed, pitch and sample rate through a Sonic instance. setSpeed, setPitch and
 * configure only record the targets and set pendingUpdate; flush snapshots the formats and builds
 * a new Sonic when an update is pending. Audio then goes in through queueInput and comes out
 * through getOutput, and queueEndOfStream and isEnded mark the end. Byte and frame counters
 * gathered since the last flush let scaleDuration map input durations to output durations. reset
 * puts every field back to its starting value.
 */
package com.huawei.hifolder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * An {@link AudioProcessor} that uses the Sonic library to modify audio speed/pitch/sample rate.
 */
public final class SonicAudioProcessor implements AudioProcessor {

    /**
     * Speed and pitch of 1.0 mean no change; isActive treats any value within 0.0001 of 1 as 1.
     */
    private float speed = 1.0f;
    private float pitch = 1.0f;
    private AudioFormat inputFormat = AudioFormat.NOT_SET;
    private AudioFormat outputFormat = AudioFormat.NOT_SET;
    /**
     * Snapshots of inputFormat and outputFormat taken at flush; scaleDuration reads these, not the
     * latest configured formats.
     */
    private AudioFormat pendingInputFormat = AudioFormat.NOT_SET;
    private AudioFormat sonicOutputFormat = AudioFormat.NOT_SET;
    private ByteBuffer buffer = EMPTY_BUFFER;

    private ShortBuffer shortBuffer = buffer.asShortBuffer();
    private ByteBuffer outputBuffer = EMPTY_BUFFER;
    /**
     * -1 means the output keeps the input sample rate; configure uses any other value as the
     * output rate.
     */
    private int inputEncoding = -1;
    private Sonic sonic;
    /**
     * Set by any change of speed, pitch or format; flush reads it to decide whether to build a new
     * Sonic, and only reset clears it.
     */
    private boolean pendingUpdate;
    /**
     * Both counters are zeroed on flush and reset, so scaleDuration only sees data since the last
     * flush.
     */
    private long inputBytes;
    private long outputFrames;
    private boolean ended;

    /**
     * Creates a new instance.
     */
    public SonicAudioProcessor() {
    }

    /**
     * Sets the target playback speed.
     *
     * @param speed The target factor by which playback should be sped up.
     */
    public void setSpeed(float speed) {
        // Setting the same value again does not force a rebuild.
        if (this.speed != speed) {
            this.speed = speed;
            pendingUpdate = true;
        }
    }

    /**
     * Sets the target pitch.
     *
     * @param pitch The target pitch.
     */
    public void setPitch(float pitch) {
        if (this.pitch != pitch) {
            this.pitch = pitch;
            pendingUpdate = true;
        }
    }

    @Override
    public AudioFormat configure(AudioFormat inputAudioFormat)
            throws UnhandledAudioFormatException {
        // Only encoding 2 is accepted; any other encoding throws UnhandledAudioFormatException
        // before any state changes.
        if (inputAudioFormat.encoding != 2) {
            throw new UnhandledAudioFormatException(inputAudioFormat);
        }
        int outputSampleRateHz =
                inputEncoding == -1 ? inputAudioFormat.sampleRate : inputEncoding;
        inputFormat = inputAudioFormat;
        outputFormat =
                new AudioFormat(outputSampleRateHz, inputAudioFormat.channelCount, 2);
        // A new format always needs a new Sonic, built at the next flush.
        pendingUpdate = true;
        return outputFormat;
    }

    @Override
    public boolean isActive() {
        // Inactive until configured, since NOT_SET has sample rate -1. Example: speed 1.00005,
        // pitch 1 and the same sample rate in and out is inactive; speed 1.5 is active.
        return outputFormat.sampleRate != -1
                && (Math.abs(speed - 1f) >= 0.0001F
                || Math.abs(pitch - 1f) >= 0.0001F
                || outputFormat.sampleRate != inputFormat.sampleRate);
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        // Empty buffers are ignored, so they do not touch the counters.
        if (!inputBuffer.hasRemaining()) {
            return;
        }
        // queueInput needs a Sonic already built by flush.
        Sonic sonic = Assertions.a(this.sonic);
        ShortBuffer shortBuffer = inputBuffer.asShortBuffer();
        int inputSize = inputBuffer.remaining();
        inputBytes += inputSize;
        sonic.b(shortBuffer);
        // The whole remaining input counts as consumed, since its position is moved to the limit.
        inputBuffer.position(inputBuffer.position() + inputSize);
    }

    @Override
    public void reset() {
        speed = 1.0f;
        pitch = 1.0f;
        inputFormat = AudioFormat.NOT_SET;
        outputFormat = AudioFormat.NOT_SET;
        pendingInputFormat = AudioFormat.NOT_SET;
        sonicOutputFormat = AudioFormat.NOT_SET;
        buffer = EMPTY_BUFFER;
        shortBuffer = buffer.asShortBuffer();
        outputBuffer = EMPTY_BUFFER;
        inputEncoding = -1;
        pendingUpdate = false;
        sonic = null;
        inputBytes = 0;
        outputFrames = 0;
        ended = false;
    }

    @Override
    public ByteBuffer getOutput() {
        if (sonic != null) {
            int outputSize = sonic.b();
            if (outputSize > 0) {
                // The output buffer is reused when large enough and replaced with a larger direct
                // buffer in native byte order otherwise.
                if (buffer.capacity() < outputSize) {
                    buffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                    shortBuffer = buffer.asShortBuffer();
                } else {
                    buffer.clear();
                    shortBuffer.clear();
                }
                sonic.a(shortBuffer);
                outputFrames += outputSize;
                // Limits the buffer to the amount just read so only fresh data is handed out.
                buffer.limit(outputSize);
                outputBuffer = buffer;
            }
        }
        ByteBuffer outputBuffer = this.outputBuffer;
        // Each output is handed out once; the next call returns EMPTY_BUFFER unless new output is
        // ready.
        this.outputBuffer = EMPTY_BUFFER;
        return outputBuffer;
    }

    @Override
    public boolean isEnded() {
        // Ended only after queueEndOfStream and once Sonic has no output left.
        return ended && (sonic == null || sonic.b() == 0);
    }

    public long scaleDuration(long duration) {
        // Below 1024 output frames the counters are too small to use, so the duration is just
        // multiplied by speed. Example: speed 2.0 and duration 1000 give 2000. Above that, the
        // frame counts are passed to MathUtils.scaleLargeTimestamp, each weighted by the other
        // snapshot's sample rate when the two rates differ.
        if (outputFrames >= 1024L) {
            long frameCount = inputBytes - Assertions.a(sonic).c();
            int sampleRate = sonicOutputFormat.sampleRate;
            int pendingSampleRate = pendingInputFormat.sampleRate;
            return sampleRate == pendingSampleRate
                    ? MathUtils.scaleLargeTimestamp(duration, frameCount, outputFrames)
                    : MathUtils.scaleLargeTimestamp(duration, frameCount * sampleRate, outputFrames * pendingSampleRate);
        } else {
            return (long) ((double) speed * duration);
        }
    }

    @Override
    public void flush() {
        // An inactive processor keeps its old snapshots and Sonic, but the output and counters
        // below are still cleared.
        if (isActive()) {
            pendingInputFormat = inputFormat;
            sonicOutputFormat = outputFormat;
            // Without a pending update, the existing Sonic is kept rather than rebuilt.
            if (pendingUpdate) {
                sonic =
                        new Sonic(
                                pendingInputFormat.sampleRate,
                                pendingInputFormat.channelCount,
                                speed,
                                pitch,
                                sonicOutputFormat.sampleRate);
            } else {
                if (sonic != null) {
                    sonic.a();
                }
            }
        }
        // Drops any output not yet collected and restarts the counters, so no stale data crosses a
        // flush.
        outputBuffer = EMPTY_BUFFER;
        inputBytes = 0;
        outputFrames = 0;
        ended = false;
    }

    @Override
    public void queueEndOfStream() {
        if (sonic != null) {
            sonic.d();
        }
        // Marked ended even without a Sonic, in which case isEnded is true at once.
        ended = true;
    }
}
