/*
 * Describes where playback can seek: a map gives seek points for a time, a duration and whether
 * seeking is possible. SeekPoints holds one or two positions, and ConstantSeekMap is a map that
 * cannot seek and answers every time with the same points.
 */
package com.huawei.hifolder;

public interface SeekMap3 {
    SeekPoints getSeekPoints(long timeUs);

    long getDurationUs();

    boolean isSeekable();

    final class SeekPoints {
        public final TimePosition first;
        public final TimePosition second;

        /**
         * Single-position form: first and second are the same object, so equals and toString treat
         * it as one point.
         */
        public SeekPoints(TimePosition position) {
            this(position, position);
        }

        public SeekPoints(TimePosition firstPosition, TimePosition secondPosition) {
            Assertions.checkNotNull(firstPosition);
            this.first = firstPosition;
            Assertions.checkNotNull(secondPosition);
            this.second = secondPosition;
        }

        /**
         * Equal only for the exact SeekPoints class with both positions equal; hashCode combines
         * the same two fields as first * 31 + second, which keeps it consistent with equals.
         */
        @Override
        public boolean equals(Object o) {
            boolean equal = true;
            if (this == o) {
                return true;
            }
            if (o == null || SeekPoints.class != o.getClass()) {
                return false;
            }
            SeekPoints seekPoints = (SeekPoints) o;
            if (!this.first.equals(seekPoints.first)) {
                return false;
            }
            if (!this.second.equals(seekPoints.second)) {
                equal = false;
            }
            return equal;
        }

        @Override
        public int hashCode() {
            return (this.first.hashCode() * 31) + this.second.hashCode();
        }

        /**
         * Prints "[a]" when both positions are equal and "[a, b]" otherwise.
         */
        @Override
        public String toString() {
            String secondPart;
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            builder.append(this.first);
            if (this.first.equals(this.second)) {
                secondPart = "";
            } else {
                StringBuilder secondBuilder = new StringBuilder();
                secondBuilder.append(", ");
                secondBuilder.append(this.second);
                secondPart = secondBuilder.toString();
            }
            builder.append(secondPart);
            builder.append("]");
            return builder.toString();
        }
    }

    class ConstantSeekMap implements SeekMap3 {
        private final long durationUs;
        private final SeekPoints seekPoints;

        public ConstantSeekMap(long durationUs) {
            this(durationUs, 0);
        }

        /**
         * A non-zero startPosition becomes a TimePosition built from 0 and that value, while zero
         * reuses TimePosition.ZERO.
         */
        public ConstantSeekMap(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            this.seekPoints = new SeekPoints(startPosition == 0 ? TimePosition.ZERO : new TimePosition(0, startPosition));
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return this.durationUs;
        }

        /**
         * Ignores timeUs: every request gets the points fixed at construction.
         */
        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            return this.seekPoints;
        }
    }
}
