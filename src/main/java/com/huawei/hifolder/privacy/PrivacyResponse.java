/*
 * Holds the parsed reply to the agreement-version request: a description string and a list of
 * VersionInfo entries.
 */
package com.huawei.hifolder.privacy;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.privacy.bean.VersionInfo;

import java.util.List;

/**
 * 解析标准隐私声明返回数据
 */
public class PrivacyResponse extends ResponseBean {
    private List<VersionInfo> versionInfo_;

    private String rtnDesc_;

    public String getRtnDesc() {
        return rtnDesc_;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<VersionInfo> getVersionInfo() {
        return versionInfo_;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc_ = rtnDesc;
    }

    public void setVersionInfo(List<VersionInfo> versionInfo) {
        this.versionInfo_ = versionInfo;
    }
}
