// Stand-in for the app market's home-country SDK: callback for a failed query.
package com.huawei.appgallery.markethomecountrysdk.api;

public interface FailureCallback {
    void onFailure(Exception exception);
}
