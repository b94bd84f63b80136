package com.huawei.hifolder;

public final class DimenResHolder {
  /** Android resource id. */
  public static final int DIMEN_ID = 2131820731;
}
