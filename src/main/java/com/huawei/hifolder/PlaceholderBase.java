package com.huawei.hifolder;

/**
 * Base type of the placeholders.
 */
class PlaceholderBase {
}
