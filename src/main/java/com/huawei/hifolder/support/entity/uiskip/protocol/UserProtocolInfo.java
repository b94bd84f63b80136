/*
 * Describes the context of a user-protocol prompt: folder type, package name, whether auto-connect
 * is on, and whether installed or continuity apps are present. All five values are @ParcelField
 * fields of a Header and pass through their setters unchecked.
 */
package com.huawei.hifolder.support.entity.uiskip.protocol;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class UserProtocolInfo implements Header {
    @ParcelField
    private String folderType;

    @ParcelField
    private boolean isAutoConnect;

    @ParcelField
    private String packageName;

    /**
     * Both presence flags are set to false explicitly, the same as Java's default, so a sender
     * that sets neither reports no apps of either kind.
     */
    @ParcelField
    private boolean haveInstalledApps = false;

    @ParcelField
    private boolean haveContinuityApps = false;

    public String getFolderType() {
        return this.folderType;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean isAutoConnect() {
        return this.isAutoConnect;
    }

    public boolean isHaveContinuityApps() {
        return this.haveContinuityApps;
    }

    public boolean isHaveInstalledApps() {
        return this.haveInstalledApps;
    }

    public void setAutoConnect(boolean isAutoConnect) {
        this.isAutoConnect = isAutoConnect;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public void setHaveContinuityApps(boolean haveContinuityApps) {
        this.haveContinuityApps = haveContinuityApps;
    }

    public void setHaveInstalledApps(boolean haveInstalledApps) {
        this.haveInstalledApps = haveInstalledApps;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
