package com.huawei.hifolder;

/** Holds a {@link Task2} and a format; both can be cleared. */
public final class MediaHolder {
  public Task2 playlist;

  public androidx.media3.common.a format;

  /**
   * Both fields are left null and must be set again before use.
   */
  public void clear() {
    playlist = null;
    format = null;
  }
}
