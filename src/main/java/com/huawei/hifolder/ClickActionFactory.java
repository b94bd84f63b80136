package com.huawei.hifolder;

import com.huawei.hifolder.support.entity.recommend.AppInfo;

/**
 * Picks the action for a click on an app: the app's detail dialog, shown for the folder category.
 */
public final class ClickActionFactory {
    private ClickActionFactory() {
    }

    /**
     * Null when there is no app or no context to show the dialog from.
     */
    public static ClickAction create(AppInfo appInfo, String category) {
        if (appInfo == null || LauncherConfig.getInstance().getContext() == null) {
            return null;
        }
        return new AppNativeDetailStore(LauncherConfig.getInstance().getContext(), category);
    }
}
