/*
 * Mutable holder for a single public name string, with no behaviour.
 */
package com.huawei.hifolder;

public class NameHolder {
    public String name;
}
