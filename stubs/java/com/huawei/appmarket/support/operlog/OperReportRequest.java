// Stand-in for the app market SDK's operation report request
// (com.huawei.appmarket.support.operlog.OperReportRequest).
package com.huawei.appmarket.support.operlog;

import com.huawei.appgallery.foundation.store.kit.RequestBean;

/**
 * Store request client.operReport: tells the store that an operation of a type (e.g. "16") was
 * done on an app detail.
 */
public class OperReportRequest extends RequestBean {
    public static final String APIMETHOD = "client.operReport";

    private String operType_;

    private String detailId_;

    public static OperReportRequest newInstance(String operType, String detailId) {
        OperReportRequest request = new OperReportRequest();
        request.setMethod(APIMETHOD);
        request.operType_ = operType;
        request.detailId_ = detailId;
        return request;
    }
}
