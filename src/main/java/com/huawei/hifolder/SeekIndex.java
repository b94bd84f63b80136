/*
 * Subtitle backed by two parallel lists, where the cue list at index i belongs to the time at
 * index i; lookups binary-search the times.
 */
package com.huawei.hifolder;

import java.util.Collections;
import java.util.List;

final class SeekIndex implements Subtitle {
    private final List<List<Cue>> cues;
    private final List<Long> timesUs;

    public SeekIndex(List<List<Cue>> list, List<Long> list2) {
        this.cues = list;
        this.timesUs = list2;
    }

    @Override
    public int a() {
        return this.timesUs.size();
    }

    @Override
    public int a(long timeUs) {
        int index = MathUtils.binarySearchCeil(this.timesUs, Long.valueOf(timeUs), false, false);
        // An index equal to the list size means no matching time, reported as -1.
        return index < this.timesUs.size() ? index : -1;
    }

    @Override
    public long a(int i) {
        Assertions.a(i >= 0);
        Assertions.a(i < this.timesUs.size());
        return this.timesUs.get(i).longValue();
    }

    @Override
    public List<Cue> b(long timeUs) {
        int index = MathUtils.binarySearchFloor(this.timesUs, Long.valueOf(timeUs), true, false);
        // A -1 index gives an empty cue list instead of an out-of-range lookup.
        if (index == -1) {
            return Collections.emptyList();
        }
        return this.cues.get(index);
    }
}
