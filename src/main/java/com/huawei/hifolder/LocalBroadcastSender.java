package com.huawei.hifolder;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Broadcasts that stay inside this process, sent and received through androidx's
 * LocalBroadcastManager.
 */
public final class LocalBroadcastSender {
    private LocalBroadcastSender() {
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }
}
