// Stand-in for the app market's download service request bean
// (com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest).
package com.huawei.appmarket.service.externalservice.distribution.download.request;

/**
 * Starts a download: the package, the store's download params, the app's name/icon as JSON and
 * the caller's supported function level; the stand-in service looks at the package alone.
 */
public class StartDownloadV2IPCRequest {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDownloadParams(String downloadParams) {
    }

    public void setAppInfo(String appInfo) {
    }

    public void setSupportFunction(int supportFunction) {
    }
}
