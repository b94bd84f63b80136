/*
 * Response bean for the integrate-data call. It holds the folder switch data and an int flag for
 * OAID reporting, through plain getters and setters.
 */
package com.huawei.hifolder.general;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.general.bean.IntegrateData;

public class GeneralResponse extends ResponseBean {

    /**
     * 功能开关
     */
    private IntegrateData hifolderConfig_;
    /**
     * 是否允许上报OAID
     */
    private int reportOaid_;

    /**
     * Null by default, so check the result before reading switches from it.
     */
    public IntegrateData getHifolderConfig() {
        return hifolderConfig_;
    }

    public int getReportOaid() {
        return reportOaid_;
    }

    public void setHifolderConfig(IntegrateData hifolderConfig) {
        hifolderConfig_ = hifolderConfig;
    }

    public void setReportOaid(int reportOaid) {
        reportOaid_ = reportOaid;
    }
}
