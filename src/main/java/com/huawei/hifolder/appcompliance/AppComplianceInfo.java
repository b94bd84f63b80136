/*
 * Serializable JSON bean holding an app name and its compliance text, with plain getters and
 * setters and two key-name constants.
 */
package com.huawei.hifolder.appcompliance;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

import java.io.Serializable;

public class AppComplianceInfo extends JsonBean implements Serializable {

    /**
     * Key names exposed as constants; nothing in this class reads them.
     */
    public static final String SITE_ID = "siteId";

    public static final String TRANSPARENCY = "transparency";

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 应用授权信息
     */
    private String complianceInfo;

    public String getAppName() {
        return appName;
    }

    public String getComplianceInfo() {
        return complianceInfo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setComplianceInfo(String complianceInfo) {
        this.complianceInfo = complianceInfo;
    }
}
