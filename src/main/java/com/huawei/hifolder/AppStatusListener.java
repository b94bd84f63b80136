package com.huawei.hifolder;

public interface AppStatusListener {
    /**
     * Gets an app's package name, app type, download status and progress.
     */
    void refreshAppStatus(String packageName, int appType, int status, int progress);
}
