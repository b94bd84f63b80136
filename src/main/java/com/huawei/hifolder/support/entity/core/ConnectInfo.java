/*
 * Describes a connection through the Header interface: flags for new-version support, auto and
 * forced connect, installed and continuity apps, plus API names, a category list, version numbers
 * and a folder type. entryType drives three classifiers: isForegroundEntry for 0, 3 or 4,
 * isNotifyUpdateEntry for 1 and isCheckCreateContinuityEntry for 2. At most one of them returns
 * true for a given value, and all three return false for any other value. Several getters log the
 * value they read through Logger2.
 */
package com.huawei.hifolder.support.entity.core;

import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

import java.util.List;

public class ConnectInfo implements Header {
    /**
     * Default folderType for each new instance, and setFolderType can replace it.
     */
    public static final String HIFOLDER_TYPE = "Hifolder";
    private static final String TAG = "ConnectInfo";

    /**
     * 是否支持新版本
     */
    @ParcelField
    private boolean isSupportNewVersion = false;

    /**
     * 是否自动连接
     */
    @ParcelField
    private boolean isAutoConnect;

    @ParcelField
    private boolean isForceConnect;

    @ParcelField
    private List<String> apiNameList;

    @ParcelField
    private int hiFolderApiVersionCode;

    @ParcelField
    private List<FolderCatInfo> folderCatInfoList;

    /**
     * 入口类型：
     * 0、3、4 前台入口
     * 1 更新
     * 2 检查创建连续性入口
     */
    @ParcelField
    private int entryType = 0;

    @ParcelField
    private String folderType = HIFOLDER_TYPE;

    /**
     * 桌面是否有安装的应用
     */
    @ParcelField
    private boolean haveInstalledApps = true;

    /**
     * 设备是否存在连续性应用
     */
    @ParcelField
    private boolean isHaveContinuityApps = false;

    @ParcelField
    private int hiFolderOutProductVersion = 0;

    public List<String> getApiNameList() {
        return apiNameList;
    }

    public int getEntryType() {
        return entryType;
    }

    public List<FolderCatInfo> getFolderCatInfoList() {
        return folderCatInfoList;
    }

    public String getFolderType() {
        return folderType;
    }

    public int getHiFolderApiVersionCode() {
        return hiFolderApiVersionCode;
    }

    public int getHiFolderOutProductVersion() {
        return hiFolderOutProductVersion;
    }

    public boolean isAutoConnect() {
        return isAutoConnect;
    }

    /**
     * Returns true only for entryType 2 and logs at debug level just in that case, so entryType 0
     * or 1 gives false.
     */
    public boolean isCheckCreateContinuityEntry() {
        if (entryType == 2) {
            Logger2.debug(TAG, "isCheckCreateContinuityEntry entryType = " + entryType);
            return true;
        }
        return false;
    }

    public boolean isForceConnect() {
        return isForceConnect;
    }

    /**
     * Logs entryType at info level on every call, then returns true for 0, 3 or 4. For example,
     * entryType 3 gives true here while the update and continuity checks both give false, and
     * entryType 5 gives false in all three.
     */
    public boolean isForegroundEntry() {
        Logger2.info(TAG, "isForegroundEntry entryType = " + entryType);
        return entryType == 0 || entryType == 3 || entryType == 4;
    }

    public boolean isHaveContinuityApps() {
        return isHaveContinuityApps;
    }

    public boolean isHaveInstalledApps() {
        return haveInstalledApps;
    }

    /**
     * Returns true only for entryType 1, the value the entryType comment marks as update, and logs
     * at debug level only on that match.
     */
    public boolean isNotifyUpdateEntry() {
        if (entryType == 1) {
            Logger2.debug(TAG, "isNotifyUpdateEntry entryType = " + entryType);
            return true;
        }
        return false;
    }

    /**
     * Logs the flag at debug level on each read, and the flag starts false.
     */
    public boolean isSupportNewVersion() {
        Logger2.debug(TAG, "isSupportNewVersion = " + isSupportNewVersion);
        return isSupportNewVersion;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public void setFolderCatInfoList(List<FolderCatInfo> folderCatInfoList) {
        this.folderCatInfoList = folderCatInfoList;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public void setForceConnect(boolean forceConnect) {
        isForceConnect = forceConnect;
    }

    public void setHaveContinuityApps(boolean haveContinuityApps) {
        isHaveContinuityApps = haveContinuityApps;
    }

    public void setHaveInstalledApps(boolean haveInstalledApps) {
        this.haveInstalledApps = haveInstalledApps;
    }

    public void setHiFolderApiVersionCode(int hiFolderApiVersionCode) {
        this.hiFolderApiVersionCode = hiFolderApiVersionCode;
    }

    public void setHiFolderOutProductVersion(int hiFolderOutProductVersion) {
        this.hiFolderOutProductVersion = hiFolderOutProductVersion;
    }
}
