// Stand-in for the app market's download service request bean
// (com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest).
package com.huawei.appmarket.service.externalservice.distribution.download.request;

/**
 * Starts a download: the package, the store's download params, the app's name/icon as JSON and
 * the caller's supported function level.
 */
public class StartDownloadV2IPCRequest {
    private String packageName;
    private String downloadParams;
    private String appInfo;
    private int supportFunction;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadParams() {
        return downloadParams;
    }

    public void setDownloadParams(String downloadParams) {
        this.downloadParams = downloadParams;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public int getSupportFunction() {
        return supportFunction;
    }

    public void setSupportFunction(int supportFunction) {
        this.supportFunction = supportFunction;
    }
}
