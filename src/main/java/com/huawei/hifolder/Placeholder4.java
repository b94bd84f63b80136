/*
 * Empty final class with no fields, methods or behavior.
 */
package com.huawei.hifolder;

public final class Placeholder4 {
}
