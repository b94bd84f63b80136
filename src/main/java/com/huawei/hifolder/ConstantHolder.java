/*
 * Holds a single shared Integer constant with the value 13.
 */
package com.huawei.hifolder;

public final class ConstantHolder {

    public static final Integer DEFAULT_VALUE = 13;
}
