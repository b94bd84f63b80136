package com.huawei.hifolder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;

/**
 * Main-thread handler of a StoreCallTask: a message carrying a ResponseBean is passed to the
 * task's notifyResult there.
 */
public class MainThreadHandler extends Handler {
    private final StoreCallTask task;

    MainThreadHandler(StoreCallTask task) {
        super(Looper.getMainLooper());
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof ResponseBean) {
            AppLogger.debug("StoreAgent", "handleMessage, notify from cache:"
                    + RequestBean.getMethod(task.getRequest()));
            task.notifyResult((ResponseBean) msg.obj);
        }
    }
}
