/*
 * Empty final class with no members that cannot be subclassed.
 */
package com.huawei.hifolder;

public final class Placeholder3 {
}
