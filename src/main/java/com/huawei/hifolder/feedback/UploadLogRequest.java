/*
 * Request bean for the "client.uploadLog" call, carrying an app ID, a description, a log file name
 * and a log ID. The log ID is filled from the hashed device UUID when onSetValue runs, after the
 * base class's own handling.
 */
package com.huawei.hifolder.feedback;

import com.huawei.appgallery.foundation.annotation.FieldSecurity;
import com.huawei.appgallery.foundation.annotation.SecurityLevel;
import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.DeviceIdProvider2;
import com.huawei.hifolder.Logger2;

public class UploadLogRequest extends RequestBean {
    public static final String APIMETHOD = "client.uploadLog";
    private static final String TAG = "UploadLogRequest";
    private String appId_;
    /**
     * desc_, logId_ and logfileName_ carry the privacy security level annotation; appId_ does not.
     */
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String desc_;
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String logId_;
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String logfileName_;

    public UploadLogRequest() {
        this.method_ = APIMETHOD;
    }

    public String getAppId() {
        return this.appId_;
    }

    public String getDesc() {
        return this.desc_;
    }

    public String getLogId() {
        return this.logId_;
    }

    public String getLogfileName() {
        return this.logfileName_;
    }

    /**
     * Overwrites any log ID set earlier through setLogId, so a caller-set value only holds until
     * onSetValue runs. The hashed value is also written to the log.
     */
    @Override
    public void onSetValue() {
        super.onSetValue();
        String hashedUuid = DeviceIdProvider2.getHashedUuid(AppContextHolder.getInstance().getContext());
        Logger2.info(TAG, "onSetValue logReportId " + hashedUuid);
        setLogId(hashedUuid);
    }

    public void setAppId(String str) {
        this.appId_ = str;
    }

    public void setDesc(String str) {
        this.desc_ = str;
    }

    public void setLogId(String str) {
        this.logId_ = str;
    }

    public void setLogfileName(String str) {
        this.logfileName_ = str;
    }
}
