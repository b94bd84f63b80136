/*
 * Carries one refresh request to the launcher: the current package name, the dialog source
 * position, the current position and the requested page are fixed at construction and written as
 * extras on the refresh operate action.
 */
package com.huawei.hifolder.logic.broadcast;

import android.content.Intent;

import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.UserAgentHelper;

public class RefreshOperateBroadcast extends BroadcastSender {
    private String currentPkgName;

    private int dialogSourcePosition;

    private int currentPosition;

    private int requestedPage;

    public RefreshOperateBroadcast(String curpkgname, int dialogsourceposition,
            int currentposition, int requestedpage) {
        currentPkgName = curpkgname;
        dialogSourcePosition = dialogsourceposition;
        currentPosition = currentposition;
        requestedPage = requestedpage;
    }

    @Override
    protected String getAction() {
        return UserAgentHelper.getAppPackageName() + ".action.refresh.OPERATE";
    }

    @Override
    protected void populateIntent(Intent intent) {
        if (intent != null) {
            // Key names match the field names; the three positions go as int extras, and a null
            // package name is written as a null string extra.
            intent.putExtra("currentPkgName", currentPkgName);
            intent.putExtra("dialogSourcePosition", dialogSourcePosition);
            intent.putExtra("currentPosition", currentPosition);
            intent.putExtra("requestedPage", requestedPage);
        }
    }

    @Override
    protected String getTargetPackage() {
        return LauncherConfig.getInstance().getLauncherPackage();
    }
}
