/*
 * Empty final class with no fields or methods and no behavior.
 */
package com.huawei.hifolder;

public final class Placeholder {
}
