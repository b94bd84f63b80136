/*
 * Reads the DoNotIntercept flag from a Bundle, treating a null bundle or missing key as false.
 */
package com.huawei.hifolder;

import android.os.Bundle;

public final class InterceptUtils {
    public static boolean shouldNotIntercept(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        return bundle.getBoolean("DoNotIntercept", false);
    }
}
