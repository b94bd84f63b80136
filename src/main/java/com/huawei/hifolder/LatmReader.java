/*
 * Parses an LOAS/LATM AAC stream from transport-stream payloads and writes each frame to a track
 * as one sample. consume runs a byte-level state machine: it finds byte 86 (0x56), then a byte
 * with its top three bits set, takes a 13-bit frame length from that byte and the next one,
 * buffers that many bytes, and parses one AudioMuxElement. createTracks must run before consume,
 * and packetStarted supplies the timestamp for the next sample. seek resets parsing, so a new
 * stream mux config must arrive before any samples are written again.
 */
package com.huawei.hifolder;

import java.util.Collections;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class LatmReader implements PayloadReader {
    private final BitArray bitReader;
    private int bytesRead;
    private int channelCount;
    /**
     * A nonzero value makes both parseStreamMuxConfig and parseAudioMuxElement reject the data.
     */
    private int audioMuxVersionA;
    private String formatId;
    private int frameLengthType;
    private long frameDurationUs;
    /**
     * Frame length in bytes from the LOAS header. Because it has 13 bits, it is at most 8191.
     */
    private int frameSize;
    private int header;
    private String language;
    /**
     * Only 0 is accepted; any other value makes parseAudioMuxElement throw.
     */
    private int numSubframes;
    private SampleOutput output;
    private long otherDataLengthBits;
    private boolean otherDataPresent;
    private final BitStreamReader sampleBuffer;
    private int sampleRate;
    private boolean streamMuxRead;
    /**
     * The parser states are: 0 is searching for byte 86, 1 is checking the second sync byte, 2 is
     * reading the low length byte, and 3 is copying the frame body.
     */
    private int state;
    /**
     * -9223372036854775807 (Long.MIN_VALUE + 1) marks that no timestamp is set yet. writeSample
     * refuses to write a sample until packetStarted supplies one.
     */
    private long timeUs;
    private androidx.media3.common.Format format;
    private final int roleFlags;
    private final String trackId;

    public LatmReader(String language, int roleFlag) {
        this.trackId = language;
        this.roleFlags = roleFlag;
        this.sampleBuffer = new BitStreamReader(1024);
        // bitReader is built over sampleBuffer's data array, and ensureSampleBufferCapacity
        // rebuilds both together so the pair stays in step.
        this.bitReader = new BitArray(sampleBuffer.getData());
        this.timeUs = -9223372036854775807L;
    }

    /**
     * Two bits give the number of following bytes minus one, and then that many bytes are read as
     * the value. For example, a prefix of 2 reads 24 bits.
     */
    private static long readLatmValue(BitArray bitArray) {
        int bytesForValue = bitArray.readBits(2);
        return bitArray.readBits((bytesForValue + 1) * 8);
    }

    @RequiresNonNull({"output"})
    private void parseAudioMuxElement(BitArray bitArray) throws MalformedDataException {
        // A 0 bit means a stream mux config follows in this frame. A 1 bit means the last config
        // is reused, and the frame is dropped if no config has been read since the last seek.
        if (!bitArray.readBit()) {
            this.streamMuxRead = true;
            parseStreamMuxConfig(bitArray);
        } else if (!this.streamMuxRead) {
            return;
        }
        if (this.audioMuxVersionA != 0) {
            throw MalformedDataException.create(null, null);
        }
        // Only a single subframe is supported: the payload length is read, and that many bytes are
        // written as one sample, followed by skipping the other-data bits declared by the config.
        if (this.numSubframes == 0) {
            writeSample(bitArray, readPayloadLengthInfo(bitArray));
            if (this.otherDataPresent) {
                bitArray.skipBits((int) this.otherDataLengthBits);
                return;
            }
            return;
        }
        throw MalformedDataException.create(null, null);
    }

    private int parseAudioSpecificConfig(BitArray bitArray) throws MalformedDataException {
        int bitsLeft = bitArray.bitsLeft();
        AacConfigs.Config config = AacConfigs.parseAudioSpecificConfig(bitArray, true);
        this.language = config.codecs;
        this.channelCount = config.channelCount;
        this.sampleRate = config.sampleRate;
        // Returns the number of bits the AudioSpecificConfig used, measured as the drop in
        // bitsLeft, so callers can rewind and copy exactly that span or skip past it.
        return bitsLeft - bitArray.bitsLeft();
    }

    /**
     * Reads the 3-bit type and skips the bits that follow it: 8 for type 0, 9 for type 1, 6 for
     * types 3 to 5, and 1 for types 6 and 7. Type 2 throws IllegalStateException. Only type 0 is
     * accepted later by readPayloadLengthInfo.
     */
    private void readFrameLengthType(BitArray bitArray) {
        int type = bitArray.readBits(3);
        this.frameLengthType = type;
        if (type != 0) {
            if (type != 1) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 6 && type != 7) {
                                throw new IllegalStateException();
                            }
                            bitArray.skipBits(1);
                            return;
                        }
                    }
                }
                bitArray.skipBits(6);
                return;
            }
            bitArray.skipBits(9);
            return;
        }
        bitArray.skipBits(8);
    }

    private int readPayloadLengthInfo(BitArray bitArray) throws MalformedDataException {
        if (this.frameLengthType == 0) {
            int payloadLength = 0;
            int lengthByte = 0;
            // Each byte of 255 means another length byte follows, and all bytes are summed. For
            // example, 255, 255, 10 gives 520.
            do {
                lengthByte = bitArray.readBits(8);
                payloadLength += lengthByte;
            } while (lengthByte == 255);
            return payloadLength;
        }
        throw MalformedDataException.create(null, null);
    }

    @RequiresNonNull({"output"})
    private void writeSample(BitArray bitArray, int sampleSize) {
        int position = bitArray.getPosition();
        // A byte-aligned payload is output straight from sampleBuffer starting at byte position/8.
        // An unaligned payload is first bit-copied to offset 0.
        if ((position & 7) == 0) {
            this.sampleBuffer.setPosition(position >> 3);
        } else {
            bitArray.readBits(this.sampleBuffer.getData(), 0, sampleSize * 8);
            this.sampleBuffer.setPosition(0);
        }
        this.output.sampleData(this.sampleBuffer, sampleSize);
        // Each written sample advances timeUs by one frame duration, so later frames in the same
        // packet get increasing timestamps.
        Preconditions3.checkState(this.timeUs != -9223372036854775807L);
        this.output.sampleMetadata(this.timeUs, 1, sampleSize, 0, null);
        this.timeUs += this.frameDurationUs;
    }

    @Override
    public void seek() {
        this.state = 0;
        this.timeUs = -9223372036854775807L;
        this.streamMuxRead = false;
    }

    @Override
    public void consume(BitStreamReader data) throws MalformedDataException {
        // output is only set by createTracks, so that call must come first.
        Preconditions3.checkStateNotNull(this.output);
        while (data.bytesLeft() > 0) {
            int currentState = this.state;
            if (currentState != 0) {
                if (currentState == 1) {
                    int secondByte = data.readUnsignedByte();
                    // A second byte with its top three bits set completes the sync. Another 86
                    // stays in state 1, so a repeated 86 can still begin a frame, and any other
                    // byte restarts the search.
                    if ((secondByte & 224) == 224) {
                        this.header = secondByte;
                        this.state = 2;
                    } else if (secondByte != 86) {
                        this.state = 0;
                    }
                } else if (currentState != 2) {
                    if (currentState != 3) {
                        throw new IllegalStateException();
                    }
                    // One frame may span several consume calls; bytesRead carries the progress,
                    // and the element is parsed only once the full frame is buffered.
                    int bytesToRead = Math.min(data.bytesLeft(), this.frameSize - this.bytesRead);
                    data.readBytes(this.bitReader.data, this.bytesRead, bytesToRead);
                    int newBytesRead = this.bytesRead + bytesToRead;
                    this.bytesRead = newBytesRead;
                    if (newBytesRead == this.frameSize) {
                        this.bitReader.setPosition(0);
                        parseAudioMuxElement(this.bitReader);
                        this.state = 0;
                    }
                } else {
                    // -225 clears the top three sync bits and leaves 5 length bits above the next
                    // byte. For example, header 0xE1 and byte 0x10 give a frame size of 272.
                    int newFrameSize = ((this.header & (-225)) << 8) | data.readUnsignedByte();
                    this.frameSize = newFrameSize;
                    // The buffer starts at 1024 bytes and grows when a frame is larger.
                    if (newFrameSize > this.sampleBuffer.getData().length) {
                        ensureSampleBufferCapacity(this.frameSize);
                    }
                    this.bytesRead = 0;
                    this.state = 3;
                }
            } else {
                if (data.readUnsignedByte() == 86) {
                    this.state = 1;
                }
            }
        }
    }

    @Override
    public void createTracks(ActionHandler extractorOutput, TransportStreamReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        this.output = extractorOutput.track(idGenerator.getTrackId(), 1);
        this.formatId = idGenerator.getFormatId();
    }

    @Override
    public void packetFinished(boolean z) {
    }

    @Override
    public void packetStarted(long j, int i) {
        // Sets the timestamp for the next sample written. Each frame after it in the packet adds
        // frameDurationUs.
        this.timeUs = j;
    }

    private void ensureSampleBufferCapacity(int i) {
        // bitReader is pointed at the new array so that copying in state 3 and parsing both use
        // the resized buffer.
        this.sampleBuffer.reset(i);
        this.bitReader.reset(this.sampleBuffer.getData());
    }

    @RequiresNonNull({"output"})
    private void parseStreamMuxConfig(BitArray bitArray) throws MalformedDataException {
        int audioMuxVersion = bitArray.readBits(1);
        // A second version bit is read only when audioMuxVersion is 1. Any nonzero
        // audioMuxVersionA is rejected.
        int audioMuxVersionA = audioMuxVersion == 1 ? bitArray.readBits(1) : 0;
        this.audioMuxVersionA = audioMuxVersionA;
        if (audioMuxVersionA == 0) {
            if (audioMuxVersion == 1) {
                // With version 1, one value is read in the two-bit-prefixed form and then
                // discarded.
                readLatmValue(bitArray);
            }
            // The next bit must be set; otherwise the config is rejected. When it is set,
            // numSubframes, the program count and the layer count follow.
            if (bitArray.readBit()) {
                this.numSubframes = bitArray.readBits(6);
                int programCount = bitArray.readBits(4);
                int layerCount = bitArray.readBits(3);
                // Only a single program and a single layer, both coded as 0, are supported.
                if (programCount == 0 && layerCount == 0) {
                    if (audioMuxVersion == 0) {
                        // For version 0 the config is parsed once to learn its bit length. The
                        // position is then rewound and those bits are copied as initialization
                        // data, rounded up to whole bytes; for example, 21 bits fill 3 bytes.
                        int startPosition = bitArray.getPosition();
                        int configLength = parseAudioSpecificConfig(bitArray);
                        bitArray.setPosition(startPosition);
                        byte[] initData = new byte[(configLength + 7) / 8];
                        bitArray.readBits(initData, 0, configLength);
                        androidx.media3.common.Format newFormat = new androidx.media3.common.Format.Builder().a0(this.formatId).o0("audio/mp4a-latm").O(this.language).N(this.sampleRate).p0(this.channelCount).b0(Collections.singletonList(initData)).e0(this.trackId).m0(this.roleFlags).build();
                        // A Format is sent only when it differs from the last one, so a config
                        // repeated in every frame does not re-signal the track. The frame duration
                        // is 1024 samples in microseconds; for example, 48000 Hz gives 21333.
                        if (!newFormat.equals(this.format)) {
                            this.format = newFormat;
                            this.frameDurationUs = 1024000000 / ((long) newFormat.sampleRate);
                            this.output.format(newFormat);
                        }
                    } else {
                        // The config length is read before the config is parsed, and any bits
                        // beyond what the parse used are skipped. This path emits no Format.
                        bitArray.skipBits(((int) readLatmValue(bitArray)) - parseAudioSpecificConfig(bitArray));
                    }
                    readFrameLengthType(bitArray);
                    boolean hasOtherData = bitArray.readBit();
                    this.otherDataPresent = hasOtherData;
                    this.otherDataLengthBits = 0L;
                    if (hasOtherData) {
                        if (audioMuxVersion == 1) {
                            this.otherDataLengthBits = readLatmValue(bitArray);
                        } else {
                            boolean escape;
                            // The length is built 8 bits at a time while the escape bit is set.
                            // For example, escape 1 with byte 1 and then escape 0 with byte 0
                            // gives 256.
                            do {
                                escape = bitArray.readBit();
                                this.otherDataLengthBits = (this.otherDataLengthBits << 8) + ((long) bitArray.readBits(8));
                            } while (escape);
                        }
                    }
                    // A set flag bit is followed by 8 bits, which are skipped.
                    if (bitArray.readBit()) {
                        bitArray.skipBits(8);
                    }
                    return;
                }
                throw MalformedDataException.create(null, null);
            }
            throw MalformedDataException.create(null, null);
        }
        throw MalformedDataException.create(null, null);
    }
}
