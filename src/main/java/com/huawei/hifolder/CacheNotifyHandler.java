/*
 * Delivers a cached response to the owning StoreCallTask on this handler's thread: a message whose
 * obj is a ResponseBean is logged and passed to the task's notifyResult, and any other message is
 * ignored.
 */
package com.huawei.hifolder;

import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;

/**
 * Message handler
 * <p>
 * Passes a response delivered from the cache to the request task.
 * </p>
 */
public class CacheNotifyHandler extends Handler {
    private StoreCallTask agent;

    CacheNotifyHandler(StoreCallTask agent) {
        this.agent = agent;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != msg.obj && msg.obj instanceof ResponseBean) {
            // Debug logging also records the request's cache ID; otherwise only the request method
            // is logged.
            if (AppLogger.isDebug()) {
                AppLogger.debug("StoreAgent", "handleMessage, notify from cache:"
                        + RequestBean.getMethod(agent.request) + ", cacheID:"
                        + RequestBean.getCacheID(agent.request));
            } else {
                AppLogger
                        .debug("StoreAgent", "handleMessage, notify from cache:" + RequestBean.getMethod(agent.request));
            }
            agent.notifyResult((ResponseBean) msg.obj);
        }
    }
}
