package com.huawei.hifolder.logic.broadcast;

import android.content.Intent;

import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.UserAgentHelper;

/**
 * Uses the same recommendSwitch extra key as InnerRecommendSwitchBroadcast. Only the action suffix
 * and the switchClosed extra differ between the two.
 */
public class HifolderRecommendSwitchBroadcast extends BroadcastSender {
    private final boolean recommendSwitch;

    private boolean switchClosed;

    public HifolderRecommendSwitchBroadcast(boolean recommendswitch) {
        recommendSwitch = recommendswitch;
    }

    /**
     * Marks that the user closed the local switch (sent as the switchClosed extra).
     */
    public void setSwitchClosed(boolean switchClosed) {
        this.switchClosed = switchClosed;
    }

    @Override
    protected String getAction() {
        return UserAgentHelper.getAppPackageName() + ".action.HIFOLDER.RECOMMEND_SWITCH";
    }

    @Override
    protected void populateIntent(Intent intent) {
        if (intent != null) {
            intent.putExtra("recommendSwitch", recommendSwitch);
            intent.putExtra("switchClosed", switchClosed);
        }
    }

    @Override
    protected String getTargetPackage() {
        return LauncherConfig.getInstance().getLauncherPackage();
    }
}
