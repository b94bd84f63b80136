package com.huawei.hifolder;

import android.view.MotionEvent;

/**
 * Helper utility to inspect {@link MotionEvent MotionEvents}.
 */
public final class MotionEventUtils {

    /**
     * Checks whether the given motion event is from the expected source.
     *
     * @param motionEvent    The event to check.
     * @param expectedSource The source to check for.
     * @return Whether the event is from the given source.
     */
    public static boolean isFromSource(MotionEvent motionEvent, int expectedSource) {
        // Every bit of expectedSource must be set. For example, source 0x3 matches 0x1 but not
        // 0x5.
        return (motionEvent.getSource() & expectedSource) == expectedSource;
    }
}
