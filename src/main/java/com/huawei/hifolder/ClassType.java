/*
 * Enumerates two class kinds, CLASS and NamedClass, with no behavior attached.
 */
package com.huawei.hifolder;

public enum ClassType {
    CLASS,
    NamedClass
}
