package com.huawei.hifolder;

/**
 * Constant holder; the value has to match the id in the app's generated resource table.
 */
public final class LayoutResHolder {
  /** Android resource id. */
  public static final int RES_ID = 2130968989;
}
