package com.huawei.hifolder.logic.broadcast;

import android.content.Intent;

import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.UserAgentHelper;

/**
 * Uses the same recommendSwitch extra key as InnerRecommendSwitchBroadcast. Only the action suffix
 * differs between the two.
 */
public class HifolderRecommendSwitchBroadcast extends BroadcastSender {
    private final boolean recommendSwitch;

    public HifolderRecommendSwitchBroadcast(boolean recommendswitch) {
        recommendSwitch = recommendswitch;
    }

    @Override
    protected String getAction() {
        return UserAgentHelper.getAppPackageName() + ".action.HIFOLDER.RECOMMEND_SWITCH";
    }

    @Override
    protected void populateIntent(Intent intent) {
        if (intent != null) {
            intent.putExtra("recommendSwitch", recommendSwitch);
        }
    }

    @Override
    protected String getTargetPackage() {
        return LauncherConfig.getInstance().getLauncherPackage();
    }
}
