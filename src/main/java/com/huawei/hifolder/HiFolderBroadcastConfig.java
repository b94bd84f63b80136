/*
 * Supplies the agree action, access permission and app id for BaseIntentAction's hooks. The two
 * strings are built on OobeIntentHelper's package prefix, and the app id is read from the shared
 * AppContextHolder.
 */
package com.huawei.hifolder;

public class HiFolderBroadcastConfig extends BaseIntentAction {
    @Override
    protected String getAgreeAction() {
        return OobeIntentHelper.getPackagePrefix() + ".action.notice.click.AGREE";
    }

    @Override
    protected String getAccessPermission() {
        return OobeIntentHelper.getPackagePrefix() + ".permission.ACCESS_HIFOLDER_BROADCAST";
    }

    @Override
    protected String getAppId() {
        AppContextHolder contextHolder = AppContextHolder.getInstance();
        return contextHolder.getAppId();
    }
}
