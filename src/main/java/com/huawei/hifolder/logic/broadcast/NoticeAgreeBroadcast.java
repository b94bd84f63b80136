/*
 * Sends the notice-agree click action to the launcher package with no extras, limited to receivers
 * holding the app's HiFolder broadcast permission.
 */
package com.huawei.hifolder.logic.broadcast;

import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.UserAgentHelper;

public class NoticeAgreeBroadcast extends BroadcastSender {

    @Override
    protected String getAction() {
        return UserAgentHelper.getAppPackageName() + ".action.notice.click.AGREE";
    }

    /**
     * Only receivers granted this permission get the broadcast.
     */
    @Override
    protected String getPermission() {
        return UserAgentHelper.getAppPackageName() + ".permission.ACCESS_HIFOLDER_BROADCAST";
    }

    @Override
    protected String getTargetPackage() {
        return LauncherConfig.getInstance().getLauncherPackage();
    }
}
