/*
 * Holds one shared Integer constant, VALUE, for use elsewhere.
 */
package com.huawei.hifolder;

public final class Constants2 {
    public static final Integer VALUE = 13;
}
