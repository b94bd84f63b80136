/*
 * Creates one Media3 track output per closed-caption format and passes matching caption payloads
 * to them. createTracks must run first, because outputs holds nulls until it fills index i for
 * format i.
 */
package com.huawei.hifolder;

import java.util.List;

final class ClosedCaptionTracks {
    private final List<androidx.media3.common.a> formats;
    private final ah1[] outputs;

    public ClosedCaptionTracks(List<androidx.media3.common.a> formats2) {
        this.formats = formats2;
        this.outputs = new ah1[formats2.size()];
    }

    public void consumeSample(long pesTimeUs, BitStreamReader data) {
        // Nine bytes are needed for the two ints and the one byte read next; shorter data is
        // skipped without reading anything.
        if (data.bytesLeft() >= 9) {
            int countryCode = data.readInt();
            int providerCode = data.readInt();
            int userDataTypeCode = data.readUnsignedByte();
            // Only data whose three header values equal these fixed ones is passed on, and those
            // nine header bytes are already consumed by then.
            if (countryCode == 434 && providerCode == 1195456820 && userDataTypeCode == 3) {
                SampleUtils.consume(pesTimeUs, data, this.outputs);
            }
        }
    }

    public void createTracks(ActionHandler output, TrackIds.Generator idsGenerator) {
        int i = 0;
        while (true) {
            ah1[] trackOutputArr = this.outputs;
            if (i < trackOutputArr.length) {
                idsGenerator.next();
                ah1 trackOutput = output.createView(idsGenerator.getTrackId(), 3);
                androidx.media3.common.a format = this.formats.get(i);
                String mimeType = format.n;
                // Rejects a format whose MIME type is neither CEA-608 nor CEA-708 before its track
                // is stored.
                Preconditions3.checkArgumentWithMessage("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType), "Invalid closed caption MIME type provided: " + mimeType);
                trackOutput.e(new androidx.media3.common.a.b().a0(idsGenerator.getFormatId()).o0(mimeType).q0(format.e).e0(format.d).L(format.G).b0(format.q).K());
                trackOutputArr[i] = trackOutput;
                i++;
            } else {
                return;
            }
        }
    }
}
