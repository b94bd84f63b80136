package com.huawei.hifolder.logic.notify.entity;

import com.huawei.hifolder.ProtocolBean;

/**
 * Reports the update outcome through either onReady or onFailure.
 */
public interface NotifyUpdateCallback extends ProtocolBean {
    void onFailure();

    void onReady();
}
