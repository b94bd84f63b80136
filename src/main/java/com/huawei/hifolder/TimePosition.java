/*
 * Immutable pair of a time in microseconds and a position, compared by value. ZERO holds both
 * fields at 0.
 */
package com.huawei.hifolder;

public final class TimePosition {

    public static final TimePosition ZERO = new TimePosition(0, 0); 

    
    public final long timeUs;

    
    public final long position;

    
    public TimePosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TimePosition.class != obj.getClass()) {
            return false;
        }
        TimePosition other = (TimePosition) obj;
        return timeUs == other.timeUs && position == other.position;
    }

    @Override
    public int hashCode() {
        // Both longs are cut to their low 32 bits. With timeUs 2 and position 5, the hash is 67.
        return ((int) timeUs) * 31 + (int) position;
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }

}
