/*
 * Base for filters that judge a record in a ParsableByteArray at a given time; acceptsAt calls
 * accepts first and calls checkTime only when accepts returned true.
 */
package com.huawei.hifolder;

abstract class AbstractRecordFilter {
    protected final TrackOutput source;

    protected abstract boolean accepts(ParsableByteArray parsableByteArray) throws ParseException;

    protected abstract boolean checkTime(ParsableByteArray parsableByteArray, long j) throws ParseException;

    protected AbstractRecordFilter(TrackOutput trackOutput) {
        this.source = trackOutput;
    }

    public final boolean acceptsAt(ParsableByteArray parsableByteArray, long j) throws ParseException {
        return accepts(parsableByteArray) && checkTime(parsableByteArray, j);
    }

    /**
     * ParseException raised with only a message and no cause.
     */
    public static final class FormatError extends ParseException {
        public FormatError(String str) {
            super(str, (Throwable) null, false, 1);
        }
    }
}
