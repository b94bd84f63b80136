/*
 * Tells the launcher the user's notice agreement choice: the boolean given to the constructor goes
 * out as the notice_agree_status extra on the notice operate action.
 */
package com.huawei.hifolder.logic.broadcast;

import android.content.Intent;

import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.UserAgentHelper;

public class NoticeOperateBroadcast extends BroadcastSender {
    private boolean noticeAgreeStatus;

    public NoticeOperateBroadcast(boolean status) {
        noticeAgreeStatus = status;
    }

    @Override
    protected String getAction() {
        return UserAgentHelper.getAppPackageName() + ".action.notice.OPERATE";
    }

    @Override
    protected void populateIntent(Intent intent) {
        if (intent != null) {
            intent.putExtra("notice_agree_status", noticeAgreeStatus);
        }
    }

    /**
     * Receivers must hold this permission; it is built from the app's own package name at each
     * send.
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
