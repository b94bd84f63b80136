package com.huawei.hifolder;

import android.content.Context;

/**
 * A web page host told by ProtocolWebViewClient how a page load went: onRetry after a page
 * finished without error, onLoadError when the main frame failed.
 */
public interface NetworkRetryListener {
    void onRetry();

    void onLoadError();

    Context getContext();
}
