package com.huawei.appgallery.foundation.annotation;

/**
 * field print level
 *
 */
public enum PrintLevel {
    /**
     * field must not be printed
     */
    NOPRINTABLE,
    /**
     * field may be printed
     */
    PRINTABLE
}
