/*
 * Forwards screen on, screen off and user-present system broadcasts to one ScreenStateListener.
 * register stores the listener, registers the receiver on the given context and then reports the
 * current screen state at once. unregister removes the receiver and must follow a register, as
 * unregisterReceiver throws for a receiver that is not registered.
 */
package com.huawei.hifolder.logic.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.huawei.hifolder.Logger2;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class ScreenListener {
    private Context context;

    private ScreenReceiver receiver;

    private ScreenStateListener listener;

    public ScreenListener(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    /**
     * Uses PowerManager to report on or off right after registering, since the broadcasts arrive
     * only on later changes; user-present is not reported here.
     */
    private void dispatchCurrentState() {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        if (listener == null) {
            Logger2.warn("ScreenListener", "mScreenStateListener is null");
            return;
        }
        if (pm.isScreenOn()) {
            listener.onScreenOn();
        } else {
            listener.onScreenOff();
        }
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and off broadcasts reach only receivers registered at runtime, so this
        // listener registers in code.
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    public void register(ScreenStateListener screenStateListener) {
        // The listener is set before the receiver is registered because onReceiveMsg calls it
        // without a null check.
        listener = screenStateListener;
        registerScreenReceiver();
        dispatchCurrentState();
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private class ScreenReceiver extends SafeBroadcastReceiver {
        private String action = null;

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            } else {
                Logger2.warn("ScreenListener", "action=" + action);
            }
        }
    }
}
