// Stand-in for the maker's system SDK (com.huawei.android.util.NoExtAPIException).
package com.huawei.android.util;

/**
 * Thrown when a system extension API is not present on the device.
 */
public class NoExtAPIException extends RuntimeException {
}
