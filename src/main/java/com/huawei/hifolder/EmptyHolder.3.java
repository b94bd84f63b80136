package com.huawei.hifolder;

/**
 * Declares no members and cannot be subclassed.
 */
public final class EmptyHolder {
}
