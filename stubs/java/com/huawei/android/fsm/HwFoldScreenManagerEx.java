// Stand-in for the maker's fold screen service (com.huawei.android.fsm.HwFoldScreenManagerEx).
package com.huawei.android.fsm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fold screen state of the device. This host has no fold screen service, so the device is not
 * foldable and its display mode stays unknown (0); listeners are kept until unregistered.
 */
public final class HwFoldScreenManagerEx {
    private static final List<FoldDisplayModeListener> LISTENERS = new CopyOnWriteArrayList<>();

    private HwFoldScreenManagerEx() {
    }

    /**
     * Told about display mode changes of a foldable device.
     */
    public interface FoldDisplayModeListener {
    }

    public static boolean isFoldable() {
        return false;
    }

    public static int getDisplayMode() {
        return 0;
    }

    public static void registerFoldDisplayMode(FoldDisplayModeListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterFoldDisplayMode(FoldDisplayModeListener listener) {
        LISTENERS.remove(listener);
    }
}
