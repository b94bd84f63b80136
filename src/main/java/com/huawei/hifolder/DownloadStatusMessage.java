/*
 * Packages a download status report for one package as intent extras. It names its receiver as a
 * class under the base package and its target package as the host app's package name.
 */
package com.huawei.hifolder;

import android.content.Intent;

public class DownloadStatusMessage extends BaseIntentAction {
    private final String packageName;
    private final String status;
    private final String catAppId;
    private final int dataSource;

    public DownloadStatusMessage(String packageName, String status, String catAppId, int dataSource) {
        this.packageName = packageName;
        this.status = status;
        this.catAppId = catAppId;
        this.dataSource = dataSource;
    }

    @Override
    protected void putExtras(Intent intent) {
        // A null intent is left alone; otherwise the four fields go in under fixed keys, with
        // dataSource as an int extra.
        if (intent != null) {
            intent.putExtra("packageName", this.packageName);
            intent.putExtra("status", this.status);
            intent.putExtra("catAppId", this.catAppId);
            intent.putExtra("dataSource", this.dataSource);
        }
    }

    @Override
    protected String getReceiverName() {
        return HiFolderPackages.getBasePackage() + ".service.downloadservice.Receiver";
    }

    @Override
    protected String getPackageName() {
        return AppContextHolder.getInstance().getHostPackageName();
    }
}
