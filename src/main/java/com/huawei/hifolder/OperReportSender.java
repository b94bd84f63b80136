/*
 * Sends an operation report built from two strings through RequestSender, with itself as the
 * callback. When a response or a progress update arrives, it logs the request method and the
 * return code.
 */
package com.huawei.hifolder;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.appmarket.support.operlog.OperReportRequest;

public class OperReportSender implements StoreCallback {
    public void sendReport(String str, String str2) {
        RequestSender.send(OperReportRequest.newInstance(str, str2), this);
    }

    @Override
    public void onResponse(RequestBean requestBean, ResponseBean responseBean) {
        // Logs only; the return code is not checked.
        AppLogger.info("OperReportUtil ", "method = " + requestBean.getMethod() + ", rtnCode_ = " + responseBean.getRtnCode());
    }

    /**
     * Logs the same fields as onResponse; a failed report is not retried.
     */
    @Override
    public void onProgress(RequestBean requestBean, ResponseBean responseBean) {
        AppLogger.info("OperReportUtil ", "method = " + requestBean.getMethod() + ", rtnCode_ = " + responseBean.getRtnCode());
    }
}
