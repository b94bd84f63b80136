/*
 * Implements ActionHandler with no effect: outputs are discarding sinks, and apply and clear do
 * nothing.
 */
package com.huawei.hifolder;

public final class NoOpHandler implements ActionHandler {
    @Override
    public TrackSink createOutput(int i, int i2) {
        return new DiscardingTrackSink();
    }

    @Override
    public void apply(SeekIndex seekIndex) {
    }

    @Override
    public void clear() {
    }
}
