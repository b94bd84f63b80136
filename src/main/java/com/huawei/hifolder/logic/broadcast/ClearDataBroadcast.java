/*
 * Sends the clear-data action, built from this app's package name, to the launcher package with no
 * extras and the default permission.
 */
package com.huawei.hifolder.logic.broadcast;

import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.UserAgentHelper;

public class ClearDataBroadcast extends BroadcastSender {

    @Override
    protected String getAction() {
        return UserAgentHelper.getAppPackageName() + ".action.CLEAR_DATA";
    }

    @Override
    protected String getTargetPackage() {
        return LauncherConfig.getInstance().getLauncherPackage();
    }
}
