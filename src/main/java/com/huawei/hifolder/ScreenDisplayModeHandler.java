/*
 * Extends the display-mode observer so that each mode change, after the base handling, also
 * refreshes DisplayModeState.
 */
package com.huawei.hifolder;

public class ScreenDisplayModeHandler extends ScreenDisplayModeObserver {
    private void updateDisplayLayout() {
        DisplayModeState.update();
    }

    @Override
    public void onScreenDisplayModeChange(int mode) {
        super.onScreenDisplayModeChange(mode);
        updateDisplayLayout();
    }
}
