// Stand-in for the device framework extension com.hihonor.android.view.WindowManagerEx (present only on the maker's
// devices): keeps the requested display side mode on the window parameters it wraps.
package com.hihonor.android.view;

import android.view.WindowManager;

/**
 * Window manager extensions; only the layout parameter wrapper is used.
 */
public class WindowManagerEx {
    /**
     * Extra window attributes for curved-edge screens.
     */
    public static class LayoutParamsEx {
        private final WindowManager.LayoutParams params;
        private int displaySideMode;

        public LayoutParamsEx(WindowManager.LayoutParams params) {
            this.params = params;
        }

        /**
         * 1 lets the window draw into the screen's side areas. Plain Android has no side areas,
         * so the value is only kept.
         */
        public void setDisplaySideMode(int mode) {
            this.displaySideMode = mode;
        }

        public int getDisplaySideMode() {
            return displaySideMode;
        }

        public WindowManager.LayoutParams getLayoutParams() {
            return params;
        }
    }
}
