package com.huawei.hifolder;

/**
 * 空的持有者
 */
public final class EmptyHolder5 {
}
