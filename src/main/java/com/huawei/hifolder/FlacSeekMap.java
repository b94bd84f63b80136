/*
 * Builds an aq seek map from a FlacStreamInfo, supplying its sample converter, a FlacSeekFinder,
 * the duration, sample count, byte range, bytes per frame and a minimum step of 6 or minFrameSize.
 */
package com.huawei.hifolder;

import java.io.IOException;

final class FlacSeekMap extends aq {

    private static final class FlacSeekFinder implements aq.f {
        private final nq.a frameInfo;
        private final FlacStreamInfo seekMapSource;
        private final int searchRange;

        /**
         * Calls input.c(1) until nq.a accepts or fewer than 6 bytes remain; near the end it calls
         * c with the remaining length and returns totalSamples, otherwise the frameInfo.a shared
         * across calls.
         */
        private long findNextFrame(ExtractorInput input) throws IOException {
            while (input.C() < input.getLength() - 6 && !nq.a(input, this.seekMapSource, this.searchRange, this.frameInfo)) {
                input.c(1);
            }
            if (input.C() >= input.getLength() - 6) {
                input.c((int) (input.getLength() - input.C()));
                return this.seekMapSource.totalSamples;
            }
            return this.frameInfo.a;
        }

        private FlacSeekFinder(FlacStreamInfo seekMapSource, int searchRange) {
            this.seekMapSource = seekMapSource;
            this.searchRange = searchRange;
            this.frameInfo = new nq.a();
        }

        @Override
        public aq.e a(ExtractorInput input, long targetSample) throws IOException {
            long inputPosition = input.A();
            long firstNextFrameSample = findNextFrame(input);
            long firstNextFramePosition = input.C();
            // Steps by at least 6, or minFrameSize if larger, before the second search, so it
            // starts beyond the first match.
            input.c(Math.max(6, this.seekMapSource.minFrameSize));
            long secondNextFrameSample = findNextFrame(input);
            long secondNextFramePosition = input.C();
            if (firstNextFrameSample <= targetSample && secondNextFrameSample > targetSample) {
                return aq.e.a(firstNextFramePosition);
            }
            if (secondNextFrameSample <= targetSample) {
                return aq.e.b(secondNextFrameSample, secondNextFramePosition);
            }
            return aq.e.a(firstNextFrameSample, inputPosition);
        }
    }

    public FlacSeekMap(FlacStreamInfo seekMapSource, int searchRange, long firstFramePosition, long inputLength) {
        super(seekMapSource::timeUsToSampleIndex, new FlacSeekFinder(seekMapSource, searchRange), seekMapSource.getDurationUs(), 0L, seekMapSource.totalSamples, firstFramePosition, inputLength, seekMapSource.getApproxBytesPerFrame(), Math.max(6, seekMapSource.minFrameSize));
    }
}
