// Stand-in for the app market's home-country SDK: the pending result of a home-country query.
package com.huawei.appgallery.markethomecountrysdk.api;

/**
 * A finished query: a callback added later is called at once on the caller's thread.
 */
public final class HomeCountryTask {
    private final String result;

    private final Exception exception;

    private HomeCountryTask(String result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    static HomeCountryTask succeeded(String result) {
        return new HomeCountryTask(result, null);
    }

    static HomeCountryTask failed(Exception exception) {
        return new HomeCountryTask(null, exception);
    }

    public HomeCountryTask addOnSuccessCallback(SuccessCallback<String> callback) {
        if (exception == null && callback != null) {
            callback.onSuccess(result);
        }
        return this;
    }

    public HomeCountryTask addOnFailureCallback(FailureCallback callback) {
        if (exception != null && callback != null) {
            callback.onFailure(exception);
        }
        return this;
    }
}
