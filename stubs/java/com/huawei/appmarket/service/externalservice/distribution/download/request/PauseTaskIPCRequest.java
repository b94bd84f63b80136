// Stand-in for the app market's download service request bean
// (com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest).
package com.huawei.appmarket.service.externalservice.distribution.download.request;

/**
 * Names the package whose task the call acts on.
 */
public class PauseTaskIPCRequest {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
