/*
 * Request bean for the "client.uploadExposure" call. The constructor fills in the method name, the
 * signature, a fixed version and the OAID, so the caller only supplies the exposure payload string
 * through setExposure.
 */
package com.huawei.hifolder.exposure;

import com.huawei.appgallery.foundation.annotation.FieldSecurity;
import com.huawei.appgallery.foundation.annotation.SecurityLevel;
import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.ConfigureManager;
import com.huawei.hifolder.OaidSingleInstance;

public class ExposureRequest extends RequestBean {
    public static final String APIMETHOD = "client.uploadExposure";
    private static final String VER = "1.2";
    private String exposure_;
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String oaid_;
    private String sign_;
    private String ver_;

    /**
     * The signature and OAID are read once, here at construction, so a request built before either
     * value changes keeps the older value.
     */
    public ExposureRequest() {
        this.method_ = APIMETHOD;
        this.sign_ = ConfigureManager.getInstance().getSign(AppContextHolder.getInstance().getSignSource());
        this.ver_ = VER;
        this.oaid_ = OaidSingleInstance.getInstance().getOaid();
    }

    public String getExposure() {
        return this.exposure_;
    }

    public void setExposure(String str) {
        this.exposure_ = str;
    }
}
