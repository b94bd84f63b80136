/*
 * Reports one app's download status to the launcher: the constructor fixes the package name,
 * status, app id and data source, and populateIntent copies them as extras onto the intent built
 * by BroadcastSender.send.
 */
package com.huawei.hifolder.logic.broadcast;

import android.content.Intent;

import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.UserAgentHelper;

public class DownloadStatusBroadcast extends BroadcastSender {
    private final String packageName;

    private final String status;

    private final String catAppId;

    private final int dataSource;

    public DownloadStatusBroadcast(String pkgName, String status, String appId, int dataSource) {
        this.packageName = pkgName;
        this.status = status;
        this.catAppId = appId;
        this.dataSource = dataSource;
    }

    @Override
    protected String getAction() {
        return UserAgentHelper.getAppPackageName() + ".service.downloadservice.Receiver";
    }

    @Override
    protected void populateIntent(Intent intent) {
        if (intent != null) {
            // Receivers read these four extras by these exact key names; dataSource goes in as an
            // int extra.
            intent.putExtra("packageName", packageName);
            intent.putExtra("status", status);
            intent.putExtra("catAppId", catAppId);
            intent.putExtra("dataSource", dataSource);
        }
    }

    @Override
    protected String getTargetPackage() {
        return LauncherConfig.getInstance().getLauncherPackage();
    }
}
