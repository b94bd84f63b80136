/*
 * Serializable holder for the app's scope: server zone data from an AppConfigResponse plus home
 * country, version code and MCC read locally. init copies the server values, persists the zone
 * values through FolderManager, stores the supported-country list, then queries the local values.
 * copy transfers scope fields between instances, and the setters let callers fill them directly.
 */
package com.huawei.hifolder.configure.scope.bean;

import com.huawei.appmarket.framework.bean.CountryData;
import com.huawei.appmarket.framework.bean.CountryInfo;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.AppInfoUtils;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.AppMarketChecker;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.FolderManager;
import com.huawei.hifolder.GlobalSupportCountryInfoUtil;
import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.support.net.appconfig.AppConfigResponse;

import java.io.Serializable;
import java.util.List;

public class AppScope implements Serializable {
    private static final String TAG = "AppScope";
    /**
     * Fixed so that previously serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -7064142756865763627L;
    private String sign;
    private String homeCountry;
    private String packageName;
    private String serverZone;
    private int isServiceZone;
    private int versionCode;
    private String mcc;

    /**
     * copy
     */
    public void copy(AppScope appScope) {
        // A null source leaves this instance unchanged.
        if (appScope == null) {
            return;
        }
        // Only sign, homeCountry, isServiceZone, serverZone and mcc are copied; packageName and
        // versionCode keep their current values.
        sign = appScope.sign;
        homeCountry = appScope.homeCountry;
        isServiceZone = appScope.isServiceZone;
        serverZone = appScope.serverZone;
        mcc = appScope.mcc;
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public int getIsServiceZone() {
        return isServiceZone;
    }

    public String getMcc() {
        return mcc;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getServerZone() {
        return serverZone;
    }

    public String getSign() {
        return sign;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * init method of appScope
     *
     * @param appConfigResponse : AppConfigResponse
     */
    public void init(AppConfigResponse appConfigResponse) {
        // A null response returns before anything changes, so fields, FolderManager entries and
        // stored countries keep their previous values.
        if (appConfigResponse == null) {
            return;
        }
        sign = appConfigResponse.getSign();
        serverZone = appConfigResponse.getServiceZone();
        isServiceZone = appConfigResponse.getIsServiceZone();
        AppLogger.info(TAG, "serverZone:" + serverZone + " ,isServiceZone:" + isServiceZone);
        // Zone values are written to FolderManager as well as kept in fields, so they can be read
        // without an AppScope instance.
        FolderManager.getInstance().putString("service_zone_from_redress", serverZone);
        FolderManager.getInstance().putInt("service_zone_is_support", isServiceZone);
        saveSupportCountry(appConfigResponse);
        // These three come from local device and app queries, not from the response, and are
        // refreshed on each init.
        homeCountry = HomeCountryUtils.getHomeCountry();
        versionCode = AppMarketChecker.getVersionCode();
        mcc = AppInfoUtils.getMcc(AppContextHolder.getInstance().getContext());
    }

    /**
     * The response must be non-null, since it is read without a check. A missing countryInfo or
     * empty list only logs, so earlier saved country data is not overwritten.
     */
    public void saveSupportCountry(AppConfigResponse appConfigResponse) {
        CountryInfo countryInfo = appConfigResponse.getSupportCountry();
        if (countryInfo != null) {
            List<CountryData> countryList = countryInfo.getData();
            if (!ListUtils.isListEmpty(countryList)) {
                AppLogger.info(TAG, " countryList is not empty.");
                GlobalSupportCountryInfoUtil.saveCountryInfo(countryList);
            } else {
                AppLogger.info(TAG, " countryList is empty.");
            }
        } else {
            AppLogger.info(TAG, " countryInfo is empty.");
        }
    }

    public void setIsServiceZone(int isServiceZone) {
        this.isServiceZone = isServiceZone;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setServerZone(String serverZone) {
        this.serverZone = serverZone;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
