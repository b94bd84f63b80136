package com.huawei.hifolder;

/**
 * A {@link DecoderInputBuffer} with an additional time value.
 */
public final class TimedInputBuffer extends DecoderInputBuffer {

    /**
     * A plain public field that this class never sets or resets itself.
     */
    public long timeUs;

    /**
     * Creates a new buffer.
     */
    public TimedInputBuffer() {
        super(1);
    }

}
