/*
 * Sends the privacy click action to the launcher package, carrying as the folderCanClose extra the
 * boolean passed to the constructor.
 */
package com.huawei.hifolder.logic.broadcast;

import android.content.Intent;

import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.UserAgentHelper;

public class PrivacyClickBroadcast extends BroadcastSender {
    private boolean folderCanClose; 
    
    public PrivacyClickBroadcast(boolean canClose) {
        folderCanClose = canClose;
    }

    @Override
    protected String getAction() {
        return UserAgentHelper.getAppPackageName() + ".service.privacy.click";
    }

    @Override
    protected void populateIntent(Intent intent) {
        // populateIntent runs after the action and package are set and just before sendBroadcast,
        // so this extra always reaches the sent intent.
        if (intent != null) {
            intent.putExtra("folderCanClose", folderCanClose);
        }
    }

    @Override
    protected String getTargetPackage() {
        return LauncherConfig.getInstance().getLauncherPackage();
    }
}
