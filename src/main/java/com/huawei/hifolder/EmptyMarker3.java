/*
 * Declares an empty final class with no members or behavior.
 */
package com.huawei.hifolder;

public final class EmptyMarker3 {
}
