/*
 * Converts packed little-endian integer PCM into 32-bit float samples. configure2 accepts formats
 * for which Util.h returns true and reports an output of encoding 4. queueInput reads each sample
 * byte by byte, builds a signed 32-bit value with the most significant byte on top, and writes it
 * through putFixedAsFloat.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.AudioProcessor.AudioFormat;
import com.huawei.hifolder.AudioProcessor.UnsupportedFormatException;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class Base64Encoder extends AbstractBufferProcessor {
    private static final int CANONICAL_NAN_BITS = Float.floatToIntBits(Float.NaN);

    private static void putFixedAsFloat(int sample, ByteBuffer buffer) {
        // Scales a signed 32-bit sample to the float range [-1, 1].
        int bits = Float.floatToIntBits((float) (sample * 4.656612875245797e-10));
        if (bits == CANONICAL_NAN_BITS) {
            bits = Float.floatToIntBits(0.0f);
        }
        buffer.putInt(bits);
    }

    @Override
    public AudioFormat configure2(AudioFormat inputAudioFormat) throws UnsupportedFormatException {
        if (Util.h(inputAudioFormat.encoding)) {
            // Input already in encoding 4 needs no change, so NOT_SET is returned.
            return inputAudioFormat.encoding != 4 ? new AudioFormat(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 4) : AudioFormat.NOT_SET;
        }
        throw new UnsupportedFormatException(inputAudioFormat);
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        ByteBuffer outputBuffer;
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;
        int encoding = pendingInputFormat.encoding;
        // Encoding 536870912 uses 3-byte samples and 805306368 uses 4-byte samples; any other
        // configured encoding throws.
        if (encoding != 536870912) {
            if (encoding == 805306368) {
                outputBuffer = prepareOutputBuffer(size);
                while (position < limit) {
                    // Byte 0 is least significant, so the bytes 01 00 00 80 give 0x80000001.
                    putFixedAsFloat((inputBuffer.get(position) & 255) | ((inputBuffer.get(position + 3) & 255) << 24) | ((inputBuffer.get(position + 2) & 255) << 16) | ((inputBuffer.get(position + 1) & 255) << 8), outputBuffer);
                    position += 4;
                }
            } else {
                throw new IllegalStateException();
            }
        } else {
            // Each 3-byte sample grows to a 4-byte float, so 6 input bytes need 8 output bytes;
            // the input length is assumed to be a whole number of samples.
            outputBuffer = prepareOutputBuffer(size / 3 * 4);
            while (position < limit) {
                // The 24-bit sample fills the top three bytes, so 00 00 40 becomes 0x40000000,
                // which scales to 0.5.
                putFixedAsFloat(((inputBuffer.get(position + 2) & 255) << 24) | ((inputBuffer.get(position) & 255) << 8) | ((inputBuffer.get(position + 1) & 255) << 16), outputBuffer);
                position += 3;
            }
        }
        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) outputBuffer).flip();
    }
}
