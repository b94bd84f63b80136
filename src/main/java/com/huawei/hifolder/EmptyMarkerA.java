/*
 * Public final class with no members.
 */
package com.huawei.hifolder;

public final class EmptyMarkerA {
}
