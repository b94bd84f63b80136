package com.huawei.hifolder;

/**
 * Has no members and cannot be subclassed.
 */
public final class EmptyHolder {
}
