// Stand-in for the app market's download service request bean
// (com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest).
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;

/**
 * Carries the progress callback.
 */
public class RegisterDownloadCallbackIPCRequest {
    private IDownloadCallback callback;

    public IDownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(IDownloadCallback callback) {
        this.callback = callback;
    }
}
