/*
 * Forwards DVB subtitle packet payloads to one track output per subtitle entry. The expected call
 * order is: a(ExtractorOutput, …) creates the tracks; a(long, int) opens a packet when bit 4 of
 * the flags is set; a(ParsableByteArray) checks the two header bytes and then hands each payload
 * to every track while counting its bytes; b() writes the packet's metadata with the stored time
 * and byte count; and a() drops any open packet. A header mismatch clears started, which silences
 * the rest of that packet.
 */
package com.huawei.hifolder;

import java.util.Collections;
import java.util.List;

/**
 * 报文解析类
 */
public final class DvbSubtitleReader implements ElementaryStreamReader {

    private final List<DvbInfo.DvbSubtitleInfo> subtitleInfos;

    /**
     * One slot per subtitle entry, null until a(ExtractorOutput, …) fills them in.
     */
    private final TrackOutput[] trackOutputs;

    private boolean started;
    /**
     * Header bytes still to check for the open packet: 2 at packet start, 0 once both have passed.
     */
    private int headerCount;

    private long presentationTimeUs;

    private int position;

    public DvbSubtitleReader(List<DvbInfo.DvbSubtitleInfo> subtitleInfos) {
        this.subtitleInfos = subtitleInfos;
        trackOutputs = new TrackOutput[subtitleInfos.size()];
        // Used as the "no time" marker; b() writes no sample metadata while it holds.
        presentationTimeUs = -9223372036854775807L;
    }

    @Override
    public void a() {
        started = false;
        presentationTimeUs = -9223372036854775807L;
    }

    /**
     * 解析
     * @param presentationTimeUs long
     * @param flags int
     */
    @Override
    public void a(long presentationTimeUs, int flags) {
        // Calls without bit 4 in flags change nothing, not even an open packet.
        if ((flags & 4) == 0) {
            return;
        }
        started = true;
        // A marker time keeps the previous packet's time.
        if (presentationTimeUs != -9223372036854775807L) {
            this.presentationTimeUs = presentationTimeUs;
        }
        position = 0;
        headerCount = 2;
    }

    /**
     * 消费报内容，构建参数
     * @param data 内容
     */
    @Override
    public void a(ParsableByteArray data) {
        if (!started) {
            return;
        }
        // Both header checks can pass in one call. Example: a payload starting with 32 then 0
        // drops headerCount from 2 to 1 to 0, and the bytes after them go to the tracks. An empty
        // payload returns without using up a header check.
        if (headerCount == 2 && !isValidHeader(data, 32)) {
            return;
        }
        if (headerCount == 1 && !isValidHeader(data, 0)) {
            return;
        }
        int dataPosition = data.d();
        int bytesLeft = data.a();
        for (TrackOutput output : trackOutputs) {
            // Each track gets the call with the same saved position and count, so every track
            // receives the same bytes.
            data.f(dataPosition);
            output.a(data, bytesLeft);
        }
        // Running byte total for the packet, passed to each track in b().
        position += bytesLeft;
    }

    /**
     * 构建
     */
    @Override
    public void a(ExtractorOutput output, DvbInfo.TrackIdGenerator trackIdentifier) {
        for (int i = 0; i < trackOutputs.length; i++) {
            DvbInfo.DvbSubtitleInfo subtitleInfo = subtitleInfos.get(i);
            trackIdentifier.generateNewId();
            TrackOutput trackOutput = output.track(trackIdentifier.getTrackId(), 3);
            Format.Builder builder = new Format.Builder();
            builder.c(trackIdentifier.getFormatId());
            builder.f("application/dvbsubs");
            builder.a(Collections.singletonList(subtitleInfo.initializationData));
            builder.e(subtitleInfo.language);
            trackOutput.a(builder.a());
            trackOutputs[i] = trackOutput;
        }
    }

    /**
     * 校验报头
     * @param parsableByteArray 内容
     * @return boolean
     */
    private boolean isValidHeader(ParsableByteArray parsableByteArray, int expectedId) {
        if (parsableByteArray.a() == 0) {
            // No byte to check: the count is not used up and started is left as is, so the next
            // payload is checked again.
            return false;
        }
        if (parsableByteArray.u() != expectedId) {
            // A wrong header byte ends the packet; later payloads are ignored until a(long, int)
            // opens a new one.
            started = false;
        }
        headerCount--;
        return started;
    }

    /**
     * 写出样本元数据
     */
    @Override
    public void b() {
        // Metadata is written only for an open packet, and the packet is closed either way.
        if (started) {
            if (presentationTimeUs != -9223372036854775807L) {
                for (TrackOutput trackOutput : trackOutputs) {
                    trackOutput.a(
                            presentationTimeUs, 1, position, 0, null);
                }
            }
            started = false;
        }
    }
}
