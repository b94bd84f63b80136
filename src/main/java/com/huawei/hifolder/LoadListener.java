/*
 * Defines how a request built from an ApiClient is submitted, with its outcome delivered to an
 * ItemCallback as an error id plus a Header.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.framework.aidl.Header;

/**
 * 发起访问服务请求
 */
public interface LoadListener {

    public void submit(ApiClient proto, ItemCallback callback);

    public interface ItemCallback {
        /**
         * 接收服务回传
         */
        public void onItemReady(int errorId, Header bean);
    }
}
