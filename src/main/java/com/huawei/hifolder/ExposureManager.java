/*
 * Uploads exposure records to the server and keeps them locally when the upload fails for good.
 * uploadExposure serializes the records through ExposureDataProvider and sends an ExposureRequest
 * marked with retry 1. ExposureCallback resends the same request once with retry 0 after a
 * failure. If that fails too, or the first failure has response code 2 or 3, the records go back
 * into the provider's store and a count is reported.
 */
package com.huawei.hifolder;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.exposure.ExposureRequest;
import com.huawei.hifolder.exposure.bean.ExposureDetail;

import java.util.List;

/**
 * 跨端曝光
 */
public class ExposureManager {
    /**
     * 曝光实例
     */
    private static final ExposureManager INSTANCE = new ExposureManager();

    /**
     * 构造函数
     */
    private ExposureManager() {
    }

    /**
     * 获取曝光实例
     *
     * @return 结果
     */
    public static ExposureManager getInstance() {
        return INSTANCE;
    }

    /**
     * 上传曝光数据到服务器
     *
     * @param exposureDetails 曝光数据
     */
    public void uploadExposure(List<ExposureDetail> exposureDetails) {
        String exposureJson = ExposureDataProvider.getInstance().toExposureJson(exposureDetails);
        // An empty serialization means nothing is sent and no callback is created.
        if (StringUtils.isEmpty(exposureJson)) {
            Logger2.info("ContinuityFolderExposureManager ", "client.uploadExposure ignored, getExposureJson is empty.");
            return;
        }
        ExposureRequest request = new ExposureRequest();
        request.setExposure(exposureJson);
        // Retry 1 allows exactly one resend; the callback clears it to 0 before resending.
        request.setRetry(1);
        RequestSender.send(request, new ExposureCallback(exposureDetails));
    }

    /**
     * 曝光上报结果回调
     */
    private static class ExposureCallback implements StoreCallback {
        /**
         * 曝光数据
         */
        List<ExposureDetail> exposureDetails;

        /**
         * 构造函数
         *
         * @param exposureDetails 曝光数据
         */
        ExposureCallback(List<ExposureDetail> exposureDetails) {
            this.exposureDetails = exposureDetails;
        }

        /**
         * Responses for any other request type are ignored.
         */
        @Override
        public void onResponse(RequestBean request, ResponseBean result) {
            if (request instanceof ExposureRequest) {
                // Success needs both the return code and the response code to be 0.
                if (result.getRtnCode() == 0
                    && result.getResponseCode() == 0) {
                    // 上报结果成功的情况
                    Logger2.info("ContinuityFolderExposureManager ", "ExposureRequest succeed.");
                } else {
                    // 上报结果失败的情况
                    Logger2.error("ContinuityFolderExposureManager ",
                        "notifyResult " + NetworkUtil.isNetworkConnected(AppContextHolder.getInstance().getContext())
                            + " , rtnCode : " + result.getRtnCode() + " , " + "response code : "
                            + result.getResponseCode());
                    // Example: a first failure with code 1 is resent with retry 0, and a second
                    // failure then takes the else branch. A first failure with code 2 or 3 goes
                    // straight to the else branch.
                    if (request.getRetry() == 1 && ResponseBean.getResponseCode(result) != 3
                        && ResponseBean.getResponseCode(result) != 2) {
                        request.setRetry(0);
                        RequestSender.send(request, new ExposureCallback(exposureDetails));
                        Logger2.info("ContinuityFolderExposureManager ", "ExposureRequest retry.");
                    } else {
                        Logger2.warn("ContinuityFolderExposureManager ", "ExposureRequest failed data insert cache");
                        // The same list is kept in the callback so the unsent records can be
                        // stored again here.
                        ExposureDataProvider.getInstance().insertDetails(exposureDetails);
                        ReportUtils2.reportNumberCount("1");
                    }
                }
            }
        }

        /**
         * Progress updates are ignored.
         */
        @Override
        public void onProgress(RequestBean requestBean, ResponseBean responseBean) {
        }
    }
}
