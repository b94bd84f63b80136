package com.huawei.hifolder;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;

/**
 * Orientation requests for activities that may be translucent. On Android 8.0 such an activity
 * throws when it asks for an orientation, so that request goes through setOrientation, which
 * swallows the failure.
 */
public final class OrientationUtils {
    private OrientationUtils() {
    }

    /**
     * True on Android 8.0 for a translucent or floating activity, where a direct
     * setRequestedOrientation can throw.
     */
    public static boolean isCompatMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return false;
        }
        TypedArray array = activity.obtainStyledAttributes(new int[] {
            android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return array.getBoolean(0, false) || array.getBoolean(1, false);
        } finally {
            array.recycle();
        }
    }

    public static void setOrientation(Activity activity, int orientation) {
        if (activity == null) {
            return;
        }
        try {
            activity.setRequestedOrientation(orientation);
        } catch (IllegalStateException e) {
            Logger2.warn("OrientationUtils", "setRequestedOrientation refused");
        }
    }
}
