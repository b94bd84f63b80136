package com.huawei.hifolder;

/**
 * Provide an interface for the caller to get the result.
 *
 * @param <R> result
 */
public abstract class ResultCallback2<R extends ApiResult> {

    /**
     * Handle the result.
     *
     * @param callback deliver
     */
    public abstract void onResult(ResultCallback3<R> callback);
}
