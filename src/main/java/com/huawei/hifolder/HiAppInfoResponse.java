/*
 * Response bean that adds one MarketInfo to ResponseBean, held in a field marked for network
 * transmission and reached through a plain getter and setter; it stays null until assigned.
 */
package com.huawei.hifolder;

import com.huawei.appgallery.marketinstallerservice.api.MarketInfo;
import com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean.InstallerNetTransmission;
import com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean.ResponseBean;

/**
 * HiAPP信息 Response
 */
public class HiAppInfoResponse extends ResponseBean {
    @InstallerNetTransmission
    private MarketInfo hiAppInfo = null;

    public MarketInfo getHiAppInfo() {
        return hiAppInfo;
    }

    public void setHiAppInfo(MarketInfo hiAppInfo) {
        this.hiAppInfo = hiAppInfo;
    }
}
