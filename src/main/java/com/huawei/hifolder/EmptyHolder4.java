/*
 * Declares no fields or methods, so it holds no state.
 */
package com.huawei.hifolder;

public final class EmptyHolder4 {
}
