package com.huawei.appgallery.foundation.annotation;

/**
 * field security level
 *
 */
public enum SecurityLevel {
    /**
     * for normal information
     */
    NORMAL,
    /**
     * for private information
     */
    PRIVACY
}
