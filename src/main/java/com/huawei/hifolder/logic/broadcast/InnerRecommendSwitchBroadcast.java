/*
 * Sends the folder-inner recommend switch state to the launcher as a boolean recommendSwitch
 * extra, fixed when the object is built.
 */
package com.huawei.hifolder.logic.broadcast;

import android.content.Intent;

import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.UserAgentHelper;

public class InnerRecommendSwitchBroadcast extends BroadcastSender {
    private final boolean recommendSwitch;

    public InnerRecommendSwitchBroadcast(boolean recommendswitch) {
        recommendSwitch = recommendswitch;
    }

    @Override
    protected String getAction() {
        return UserAgentHelper.getAppPackageName() + ".action.FOLDER_INNER.RECOMMEND_SWITCH";
    }

    @Override
    protected void populateIntent(Intent intent) {
        if (intent != null) {
            // HifolderRecommendSwitchBroadcast uses the same key, so receivers tell the two apart
            // by action.
            intent.putExtra("recommendSwitch", recommendSwitch);
        }
    }

    @Override
    protected String getTargetPackage() {
        return LauncherConfig.getInstance().getLauncherPackage();
    }
}
