// Stand-in for the device framework extension com.huawei.android.view.WindowManagerEx (present only on the maker's
// devices): plain Android has no side areas, so the requested display side mode does nothing.
package com.huawei.android.view;

import android.view.WindowManager;

/**
 * Window manager extensions; only the layout parameter wrapper is used.
 */
public class WindowManagerEx {
    /**
     * Extra window attributes for curved-edge screens.
     */
    public static class LayoutParamsEx {
        public LayoutParamsEx(WindowManager.LayoutParams params) {
        }

        /**
         * 1 lets the window draw into the screen's side areas. Plain Android has no side areas,
         * so the value is not kept.
         */
        public void setDisplaySideMode(int mode) {
        }
    }
}
