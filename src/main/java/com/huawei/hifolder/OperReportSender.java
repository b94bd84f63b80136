package com.huawei.hifolder;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.appmarket.support.operlog.OperReportRequest;

public class OperReportSender implements ResultCallback2 {
    /**
     * Sends an operation report asynchronously; this object gets the result.
     */
    public void a(String str, String str2) {
        RequestSender.send(OperReportRequest.newInstance(str, str2), this);
    }

    @Override
    public void onComplete(RequestBean requestBean, ResponseBean responseBean) {
        AppLogger.info("OperReportUtil ", "method = " + requestBean.getMethod() + ", rtnCode_ = " + responseBean.getRtnCode());
    }

    /**
     * Logs the same fields as onComplete; a failed report is not retried.
     */
    @Override
    public void onError(RequestBean requestBean, ResponseBean responseBean) {
        AppLogger.info("OperReportUtil ", "method = " + requestBean.getMethod() + ", rtnCode_ = " + responseBean.getRtnCode());
    }
}
