package com.huawei.hifolder;

import android.util.Pair;

/**
 * Concatenated implementation of a Timeline that concatenates a list of source timelines.
 */
public abstract class ConcatenatedTimeline extends Timeline {
    private final ShuffleOrder shuffleOrder;
    private final boolean isAtomic;
    private final int childCount;

    public ConcatenatedTimeline(boolean isAtomic, ShuffleOrder shuffleOrder) {
        this.isAtomic = isAtomic;
        this.shuffleOrder = shuffleOrder;
        // childCount is taken from shuffleOrder, so its length must equal the number of child
        // timelines.
        childCount = shuffleOrder.getLength();
    }

    /**
     * Returns a concatenation of child uids.
     */
    public static Object createUid(Object firstChildUid, Object secondChildUid) {
        // Uids built here are Pairs; getChildUid and getPeriodUid cast without checking, so they
        // only accept such Pairs.
        return Pair.create(firstChildUid, secondChildUid);
    }

    /**
     * Returns the child uid from the given period uid.
     */
    public static Object getChildUid(Object periodUid) {
        return ((Pair) periodUid).first;
    }

    /**
     * Returns the period uid of a child from the given period uid.
     */
    public static Object getPeriodUid(Object periodUid) {
        return ((Pair) periodUid).second;
    }

    // Abstract methods to be implemented by subclasses.

    /**
     * Returns the index of the child timeline to which the given period index belongs.
     */
    protected abstract int getChildIndexForPeriod(int periodIndex);

    /**
     * Returns the child timeline index for the child timeline with the given uid.
     */
    protected abstract int getChildIndexForUid(Object childUid);

    /**
     * Returns the child timeline index for the child timeline to which the window index belongs.
     */
    protected abstract int getChildIndexForWindow(int windowIndex);

    /**
     * Returns the uid of the child with the specified index.
     */
    protected abstract Object getUidOfChild(int childIndex);

    /**
     * Returns the {@link Timeline} of the child with the specified index.
     */
    protected abstract Timeline getChildTimeline(int childIndex);

    /**
     * Returns the first period index belonging to the child with the given index.
     */
    protected abstract int getFirstPeriodIndexOfChild(int childIndex);

    /**
     * Returns the first window index belonging to the child with the given index.
     */
    protected abstract int getFirstWindowIndexOfChild(int childIndex);

    // Internal methods.

    private int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
        // Without shuffle the order is 0..childCount-1 and -1 marks the end; with shuffle
        // shuffleOrder decides.
        return shuffleModeEnabled
                ? shuffleOrder.a(childIndex)
                : (childIndex < childCount - 1 ? childIndex + 1 : -1);
    }

    private int getPreviousChildIndex(int childIndex, boolean shuffleModeEnabled) {
        return shuffleModeEnabled
                ? shuffleOrder.b(childIndex)
                : (childIndex > 0 ? childIndex - 1 : -1);
    }

    // Timeline methods.

    /** Next window index; -1 if there is none. Repeat mode 1 repeats one item, 2 repeats all. */
    @Override
    public int a(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // An atomic concatenation acts as one item: repeat-one becomes repeat-all and shuffle is
        // turned off.
        if (isAtomic) {
            repeatMode = repeatMode == 1 ? 2 : repeatMode;
            shuffleModeEnabled = false;
        }
        // Find next window within current child.
        int childIndex = getChildIndexForWindow(windowIndex);
        // Example: children with 3 and 2 windows start at 0 and 3. From window 2 the first child
        // returns -1, so the result is 3 plus the second child's first window. From window 4 with
        // repeat-all it wraps to a(shuffleModeEnabled).
        int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
        // Repeat-all is passed as 0 so the child returns -1 past its own last window and the walk
        // moves to the next child; repeat-one is passed through so the child repeats its own
        // window.
        int nextWindowIndexInChild =
                getChildTimeline(childIndex)
                        .a(
                                windowIndex - firstWindowIndexInChild,
                                repeatMode == 2 ? 0 : repeatMode,
                                shuffleModeEnabled);
        if (nextWindowIndexInChild != -1) {
            return firstWindowIndexInChild + nextWindowIndexInChild;
        }

        // Initialize search for next window.
        int nextChildIndex = getNextChildIndex(/* childIndex= */ childIndex, shuffleModeEnabled);
        // Children whose c() is true are skipped.
        while (nextChildIndex != -1 && getChildTimeline(nextChildIndex).c()) {
            nextChildIndex = getNextChildIndex(/* childIndex= */ nextChildIndex, shuffleModeEnabled);
        }
        if (nextChildIndex != -1) {
            return getFirstWindowIndexOfChild(nextChildIndex)
                    + getChildTimeline(nextChildIndex).a(shuffleModeEnabled);
        }
        // Repeat-all wraps here, across all children, never inside a single child.
        if (repeatMode == 2) {
            return a(/* shuffleModeEnabled= */ shuffleModeEnabled);
        }
        return -1;
    }

    /** Previous window index; -1 if there is none. */
    @Override
    public int b(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // Mirrors a(int, int, boolean), walking backwards.
        if (isAtomic) {
            repeatMode = repeatMode == 1 ? 2 : repeatMode;
            shuffleModeEnabled = false;
        }

        // Find previous window within current child.
        int childIndex = getChildIndexForWindow(windowIndex);
        int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
        int previousWindowIndexInChild =
                getChildTimeline(childIndex)
                        .b(
                                windowIndex - firstWindowIndexInChild,
                                repeatMode == 2 ? 0 : repeatMode,
                                shuffleModeEnabled);
        if (previousWindowIndexInChild != -1) {
            return firstWindowIndexInChild + previousWindowIndexInChild;
        }

        // Initialize search for previous window.
        int previousChildIndex =
                getPreviousChildIndex(/* childIndex= */ childIndex, shuffleModeEnabled);
        while (previousChildIndex != -1
                && getChildTimeline(previousChildIndex).c()) {
            previousChildIndex =
                    getPreviousChildIndex(/* childIndex= */ previousChildIndex, shuffleModeEnabled);
        }
        if (previousChildIndex != -1) {
            return getFirstWindowIndexOfChild(previousChildIndex)
                    + getChildTimeline(previousChildIndex).b(shuffleModeEnabled);
        }
        if (repeatMode == 2) {
            return b(/* shuffleModeEnabled= */ shuffleModeEnabled);
        }
        return -1;
    }

    /** Last window index, skipping empty children; -1 if there is none. */
    @Override
    public int b(boolean shuffleModeEnabled) {
        // With no children there is no child to start from.
        if (childCount == 0) {
            return -1;
        }
        if (isAtomic) {
            shuffleModeEnabled = false;
        }
        int lastChildIndex =
                shuffleModeEnabled ? shuffleOrder.b() : childCount - 1;
        // If the starting child is skipped the search steps backward; -1 when every child is
        // skipped.
        while (getChildTimeline(lastChildIndex).c()) {
            lastChildIndex = getPreviousChildIndex(lastChildIndex, shuffleModeEnabled);
            if (lastChildIndex == -1) {
                return -1;
            }
        }
        return getFirstWindowIndexOfChild(lastChildIndex)
                + getChildTimeline(lastChildIndex).b(shuffleModeEnabled);
    }

    /** First window index, skipping empty children; -1 if there is none. */
    @Override
    public int a(boolean shuffleModeEnabled) {
        if (childCount == 0) {
            return -1;
        }
        if (isAtomic) {
            shuffleModeEnabled = false;
        }
        int firstChildIndex =
                shuffleModeEnabled ? shuffleOrder.a() : 0;
        while (getChildTimeline(firstChildIndex).c()) {
            firstChildIndex = getNextChildIndex(firstChildIndex, shuffleModeEnabled);
            if (firstChildIndex == -1) {
                return -1;
            }
        }
        return getFirstWindowIndexOfChild(firstChildIndex)
                + getChildTimeline(firstChildIndex).a(shuffleModeEnabled);
    }

    /** Fills the given window from the child timeline it belongs to. */
    @Override
    public final Timeline.Window2 a(
            int windowIndex, Timeline.Window2 window, long defaultPositionProjectionUs) {
        int childIndex = getChildIndexForWindow(windowIndex);
        int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
        int firstPeriodIndexInChild = getFirstPeriodIndexOfChild(childIndex);
        getChildTimeline(childIndex)
                .a(windowIndex - firstWindowIndexInChild, window, defaultPositionProjectionUs);
        Object childUid = getUidOfChild(childIndex);
        // A child window uid equal to Timeline.Window2.s is replaced by the bare child uid; any
        // other is paired with it.
        if (!Timeline.Window2.s.equals(window.c)) {
            childUid = createUid(childUid, window.c);
        }
        window.c = childUid;
        // Child-local period indices shift to concatenated ones: a child whose periods begin at 5
        // reports 0..2, which become 5..7.
        window.p += firstPeriodIndexInChild;
        window.q += firstPeriodIndexInChild;
        return window;
    }

    /** Fills the given period from the child timeline it belongs to. */
    @Override
    public final Timeline.Period a(int periodIndex, Timeline.Period period, boolean setIds) {
        int childIndex = getChildIndexForPeriod(periodIndex);
        int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
        int firstPeriodIndexInChild = getFirstPeriodIndexOfChild(childIndex);
        getChildTimeline(childIndex).a(periodIndex - firstPeriodIndexInChild, period, setIds);
        // The child-local window index becomes a concatenated one by adding the child's first
        // window index.
        period.e += firstWindowIndexInChild;
        // Without setIds the period keeps whatever uid the child set.
        if (setIds) {
            Object childUid = getUidOfChild(childIndex);
            Object periodUid = period.d;
            Assertions.a(periodUid);
            period.d = createUid(childUid, periodUid);
        }
        return period;
    }

    /** Index of the period with the given uid; -1 if unknown. */
    @Override
    public final int a(Object uid) {
        // Only Pairs built by createUid can match; anything else is reported as unknown rather
        // than failing.
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Object childUid = getChildUid(uid);
        Object periodUid = getPeriodUid(uid);
        int childIndex = getChildIndexForUid(childUid);
        if (childIndex == -1) {
            return -1;
        }
        int periodIndexInChild = getChildTimeline(childIndex).a(periodUid);
        return periodIndexInChild == -1
                ? -1
                : getFirstPeriodIndexOfChild(childIndex) + periodIndexInChild;
    }

    /** Fills the given period for the given period uid. */
    @Override
    public final Timeline.Period a(Object periodUid, Timeline.Period period) {
        // Unlike a(Object), there is no instanceof check: periodUid must be a Pair built by this
        // timeline.
        Object childUid = getChildUid(periodUid);
        Object periodUidInChild = getPeriodUid(periodUid);
        int childIndex = getChildIndexForUid(childUid);
        int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
        getChildTimeline(childIndex).a(periodUidInChild, period);
        period.e += firstWindowIndexInChild;
        // The concatenated uid replaces the child-local one the child wrote.
        period.d = periodUid;
        return period;
    }

    /** Uid of the period with the given index. */
    @Override
    public final Object a(int periodIndex) {
        int childIndex = getChildIndexForPeriod(periodIndex);
        int firstPeriodIndexInChild = getFirstPeriodIndexOfChild(childIndex);
        Object childUid = getUidOfChild(childIndex);
        Object childPeriodUid =
                getChildTimeline(childIndex).a(periodIndex - firstPeriodIndexInChild);
        // Returns the same Pair form a(Object) accepts, so index to uid to index round-trips.
        return createUid(childUid, childPeriodUid);
    }
}
