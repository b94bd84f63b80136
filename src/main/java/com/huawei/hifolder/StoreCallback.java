package com.huawei.hifolder;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;

/**
 * Told the result of a store request sent with RequestSender. onProgress comes first, on the
 * worker thread, as soon as the result is known; onResponse follows on the main thread. Both get
 * every outcome: success and failure are told apart by the response and return codes.
 */
public interface StoreCallback {
    void onResponse(RequestBean request, ResponseBean response);

    void onProgress(RequestBean request, ResponseBean response);
}
