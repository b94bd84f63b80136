// Stand-in for the app market's home-country SDK: callback for a successful query.
package com.huawei.appgallery.markethomecountrysdk.api;

public interface SuccessCallback<T> {
    void onSuccess(T result);
}
