/*
 * Callbacks for a network request: context, start, pause, success carrying a WrappedRequest, and
 * cancel.
 */
package com.huawei.hifolder;

import com.huawei.hms.network.inner.api.RequestContext;

/**
 * 网络请求回调接口。
 */
public interface NetworkCallback {
    void onRequest(RequestContext context);

    /**
     * 请求开始
     */

    void onStart();

    void onPause();

    /**
     * 请求成功
     */
    void onSuccess(WrappedRequest response);

    /**
     *取消请求
     */
    void onCancel();
}
