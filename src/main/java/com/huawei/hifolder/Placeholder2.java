/*
 * Declares an empty final class with no members or behaviour.
 */
package com.huawei.hifolder;

public final class Placeholder2 {
}
