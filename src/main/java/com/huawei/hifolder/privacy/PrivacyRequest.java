/*
 * Builds the request for the client.user.getAgreementVer call and signs it with the value
 * ConfigureManager returns for the launcher package.
 */
package com.huawei.hifolder.privacy;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.ConfigureManager;

/**
 * 获取标准隐私声明版本号
 */
public class PrivacyRequest extends RequestBean {
    public static final String APIMETHOD = "client.user.getAgreementVer";

    private String sign_;

    private String agrInfo_;

    public PrivacyRequest() {
        setMethod(APIMETHOD);
        sign_ = ConfigureManager.getInstance().getSign(
                AppContextHolder.getInstance().getLauncherPackage());
    }

    public String getAgrInfo() {
        return agrInfo_;
    }

    /**
     * agrInfo_ is only stored here; nothing in this class fills it.
     */
    public void setAgrInfo(String agrInfo) {
        agrInfo_ = agrInfo;
    }
}
