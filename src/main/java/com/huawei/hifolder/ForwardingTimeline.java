/*
 * Wraps another Timeline and hands each overridden call to it, returning its result unchanged. A
 * subclass overrides only the calls whose answers it needs to alter and keeps everything else as
 * the wrapped timeline reports it.
 */
package com.huawei.hifolder;

public abstract class ForwardingTimeline extends Timeline {

    /**
     * Set once in the constructor and never replaced; a null argument is stored as is and fails at
     * the first forwarded call.
     */
    protected final Timeline timeline;

    public ForwardingTimeline(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public int a(boolean reshuffle) {
        return timeline.a(reshuffle);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public int c(boolean reshuffle) {
        return timeline.c(reshuffle);
    }

    @Override
    public int e(int index, int repeatMode, boolean shuffle) {
        return timeline.e(index, repeatMode, shuffle);
    }

    @Override
    public Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
        return timeline.getPeriod(periodIndex, period, setIds);
    }

    @Override
    public int i() {
        return timeline.i();
    }

    @Override
    public int l(int index, int repeatMode, boolean shuffle) {
        return timeline.l(index, repeatMode, shuffle);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return timeline.getUidOfPeriod(periodIndex);
    }

    @Override
    public Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionMs) {
        return timeline.getWindow(windowIndex, window, defaultPositionMs);
    }

    @Override
    public int p() {
        return timeline.p();
    }
}
