package com.huawei.hifolder;

/**
 * An item a TypeFilter matches.
 */
public interface FilterItem {
}
