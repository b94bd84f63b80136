// Stand-in for the maker's secure-coding library
// (com.huawei.secure.android.common.intent.SafeBroadcastReceiver).
package com.huawei.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * A BroadcastReceiver that hands each broadcast to onReceiveMsg(context, intent) and keeps a runtime
 * exception thrown there (for example by a malformed extra) from crashing the process.
 */
public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SafeBroadcastReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            onReceiveMsg(context, intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "onReceive error: " + e.getClass().getSimpleName());
        }
    }

    /**
     * Handles one broadcast.
     */
    public abstract void onReceiveMsg(Context context, Intent intent);
}
