/*
 * Converts one input buffer of PCM in 8-bit, 16-bit big endian, 24-bit, 32-bit or float encoding
 * into two-byte samples, written low byte first. queueInput first sizes the output from the input
 * byte count, then fills it sample by sample, then marks the input consumed and flips the output
 * for reading. configure2 decides which encodings are accepted and whether conversion happens at
 * all.
 */
package com.huawei.hifolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Converts PCM audio in other encodings to 16-bit PCM.
 */
final class PcmEncodingConverter extends AbstractBufferProcessor {
    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        // Counts bytes, not frames: e.g. 12 bytes of 24-bit input hold 4 samples and so need 8
        // output bytes.
        int frameCount = (limit - position);
        int outputSize;
        switch (pendingInputFormat.encoding) {
            case 3: // 8-bit
                outputSize = frameCount * 2;
                break;
            case 268435456: // 16-bit big endian
                outputSize = frameCount;
                break;
            case 536870912: // 24-bit
                outputSize = (frameCount / 3) * 2;
                break;
            case 805306368: // 32-bit
                outputSize = frameCount / 2;
                break;
            case 4: // float
                outputSize = frameCount / 2;
                break;
            default:
                throw new IllegalStateException();
        }

        // The second switch must advance by the same bytes per sample that the first switch used
        // for sizing.
        ByteBuffer buffer = prepareOutputBuffer(outputSize);
        switch (pendingInputFormat.encoding) {
            case 3: // 8-bit
                for (int i = position; i < limit; i += 1) {
                    // Convert unsigned to signed.
                    buffer.put((byte) 0);
                    // The 8-bit sample becomes the high byte after shifting 0..255 to -128..127;
                    // e.g. 200 becomes 72.
                    buffer.put((byte) ((inputBuffer.get(i) & 0xFF) - 128));
                }
                break;
            case 268435456: // 16-bit big endian
                for (int i = position; i < limit; i += 2) {
                    // Swaps each byte pair to put the low byte first.
                    buffer.put(inputBuffer.get(i + 1));
                    buffer.put(inputBuffer.get(i));
                }
                break;
            case 536870912: // 24-bit
                for (int i = position; i < limit; i += 3) {
                    // Drops the first byte of each 3-byte sample and keeps the other two in order.
                    buffer.put(inputBuffer.get(i + 1));
                    buffer.put(inputBuffer.get(i + 2));
                }
                break;
            case 805306368: // 32-bit
                for (int i = position; i < limit; i += 4) {
                    // Keeps only the last two bytes of each 4-byte sample.
                    buffer.put(inputBuffer.get(i + 2));
                    buffer.put(inputBuffer.get(i + 3));
                }
                break;
            case 4: // float
                for (int i = position; i < limit; i += 4) {
                    // Convert to 16-bit and clip.
                    short shortVal =
                            (short) (MathUtils.clamp(inputBuffer.getFloat(i), -1.0f, 1.0f) * Short.MAX_VALUE);
                    buffer.put((byte) (shortVal & 0xFF));
                    buffer.put((byte) ((shortVal >> 8) & 0xFF));
                }
                break;
            default:
                throw new IllegalStateException();
        }

        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) buffer).flip();
    }

    @Override
    public AudioFormat configure2(AudioFormat inputAudioFormat) throws UnsupportedFormatException {
        int encoding = inputAudioFormat.encoding;
        // Encoding 2 is accepted alongside the five converted encodings; anything else is
        // rejected.
        if (encoding != 3
                && encoding != 2
                && encoding != 536870912
                && encoding != 805306368
                && encoding != 4
                && encoding != 268435456) {
            throw new UnsupportedFormatException(inputAudioFormat);
        }
        // Encoding 2 needs no conversion and returns NOT_SET; every other accepted input is
        // reported as encoding 2 with the same rate and channel count.
        return encoding != 2
                ? new AudioFormat(
                inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 2)
                : AudioFormat.NOT_SET;
    }
}
