/*
 * Declares an empty final class with no fields or methods.
 */
package com.huawei.hifolder;

public final class Constants3 {
}
