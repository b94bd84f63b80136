// Stand-in for the app market's download service request bean
// (com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest).
package com.huawei.appmarket.service.externalservice.distribution.download.request;

/**
 * Names the package whose paused task goes on, and the caller's supported function level (which
 * the stand-in service does not look at).
 */
public class ResumeTaskIPCRequest {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSupportFunction(int supportFunction) {
    }
}
