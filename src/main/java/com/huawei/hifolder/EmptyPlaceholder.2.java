package com.huawei.hifolder;

/**
 * Has no fields or methods and carries no state or behaviour.
 */
public final class EmptyPlaceholder {
}
