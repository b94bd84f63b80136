/*
 * Wraps a CueSource and shifts its timeline by offsetUs: query times are reduced by the offset,
 * and returned times are increased by it.
 */
package com.huawei.hifolder;

import java.util.List;

public abstract class OffsetTimeline extends TimedBuffer implements CueSource {

  private CueSource source;
  private long offsetUs;

  public void init(long timeUs, CueSource source, long subsampleOffsetUs) {
    this.timeUs = timeUs;
    this.source = source;
    // Long.MAX_VALUE means no subsample offset, so timeUs is used; with an offset of 1000000,
    // getCues(1500000) asks the source for 500000.
    this.offsetUs = subsampleOffsetUs == Long.MAX_VALUE ? timeUs : subsampleOffsetUs;
  }

  @Override
  public int getIndex(long timeUs) {
    return Preconditions3.checkNotNull(source).getIndex(timeUs - offsetUs);
  }

  @Override
  public long getTimeUs(int index) {
    return Preconditions3.checkNotNull(source).getTimeUs(index) + offsetUs;
  }

  @Override
  public List<TextCue> getCues(long timeUs) {
    return Preconditions3.checkNotNull(source).getCues(timeUs - offsetUs);
  }

  @Override
  public int getCount() {
    return Preconditions3.checkNotNull(source).getCount();
  }

  @Override
  public void release() {
    super.release();
    source = null;
  }
}
