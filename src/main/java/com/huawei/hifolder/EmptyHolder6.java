/*
 * Declares a final class that has no fields or methods.
 */
package com.huawei.hifolder;

public final class EmptyHolder6 {
}
