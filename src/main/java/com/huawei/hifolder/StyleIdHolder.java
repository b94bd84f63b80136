package com.huawei.hifolder;

public final class StyleIdHolder {
  /** Android resource id. */
  public static final int STYLE_ID = 2131362429;
}
