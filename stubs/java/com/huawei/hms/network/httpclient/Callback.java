// Stand-in for the maker's network kit async callback (com.huawei.hms.network.httpclient.Callback).
package com.huawei.hms.network.httpclient;

/**
 * Told the outcome of Submit.enqueue, on a worker thread.
 *
 * @param <T> the body type
 */
public abstract class Callback<T> {
    public abstract void onResponse(Submit<T> submit, Response<T> response) throws java.io.IOException;

    public abstract void onFailure(Submit<T> submit, Throwable throwable);
}
