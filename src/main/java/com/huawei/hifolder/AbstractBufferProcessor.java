/*
 * Base for audio processors that hand their output through one reusable direct buffer. configure
 * stores the input format and asks the subclass, through onConfigure, for an output format; the
 * processor is active only when that format is not NOT_SET. A subclass calls prepareOutputBuffer
 * to get a cleared buffer to fill, and getOutput then gives that buffer to the caller once,
 * leaving EMPTY_BUFFER behind. flush and reset drop pending output and the end-of-stream flag
 * before calling the subclass hooks.
 */
package com.huawei.hifolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class AbstractBufferProcessor implements AudioProcessor {
    private boolean finished;
    /**
     * Storage kept across calls; outputBuffer points at it only while output is waiting to be
     * taken.
     */
    private ByteBuffer buffer = EMPTY_BUFFER;
    private AudioFormat inputFormat = AudioFormat.NOT_SET;
    private ByteBuffer outputBuffer = this.buffer;
    private AudioFormat outputFormat = AudioFormat.NOT_SET;
    protected AudioFormat pendingInputFormat = AudioFormat.NOT_SET;
    protected AudioFormat pendingOutputFormat = AudioFormat.NOT_SET;

    protected abstract AudioFormat onConfigure(AudioFormat audioFormat) throws UnsupportedFormatException;

    @Override
    public final AudioFormat configure(AudioFormat audioFormat) throws UnsupportedFormatException {
        this.inputFormat = audioFormat;
        this.outputFormat = onConfigure(audioFormat);
        // When onConfigure returns NOT_SET the processor is inactive and callers get NOT_SET
        // rather than a format.
        return isActive() ? this.outputFormat : AudioFormat.NOT_SET;
    }

    @Override
    public boolean isActive() {
        return this.outputFormat != AudioFormat.NOT_SET;
    }

    @Override
    public boolean isEnded() {
        // Ended only after queueEndOfStream and once getOutput has taken the last output, because
        // output still waiting keeps outputBuffer off EMPTY_BUFFER.
        return this.finished && this.outputBuffer == EMPTY_BUFFER;
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.outputBuffer;
        this.outputBuffer = EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public final void queueEndOfStream() {
        this.finished = true;
        onQueueEndOfStream();
    }

    @Override
    public final void flush() {
        this.outputBuffer = EMPTY_BUFFER;
        this.finished = false;
        // The configured formats are copied into the pending fields before onFlush runs, so a
        // subclass can read them there.
        this.pendingInputFormat = this.inputFormat;
        this.pendingOutputFormat = this.outputFormat;
        onFlush();
    }

    protected void onFlush() {
    }

    protected void onQueueEndOfStream() {
    }

    protected void onReset() {
    }

    @Override
    public final void reset() {
        // flush runs first, which also calls onFlush; only then are the buffer and every format
        // set back to NOT_SET, and onReset runs last.
        flush();
        this.buffer = EMPTY_BUFFER;
        AudioFormat audioFormat = AudioFormat.NOT_SET;
        this.inputFormat = audioFormat;
        this.outputFormat = audioFormat;
        this.pendingInputFormat = audioFormat;
        this.pendingOutputFormat = audioFormat;
        onReset();
    }

    protected final boolean hasPendingOutput() {
        return this.outputBuffer.hasRemaining();
    }

    protected final ByteBuffer prepareOutputBuffer(int i) {
        // The buffer is only ever grown: if its capacity is 4096, a request for 1024 clears and
        // reuses it, while a request for 8192 replaces it with a new native-order direct buffer.
        if (this.buffer.capacity() < i) {
            this.buffer = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) this.buffer).clear();
        }
        this.outputBuffer = this.buffer;
        return this.outputBuffer;
    }
}
