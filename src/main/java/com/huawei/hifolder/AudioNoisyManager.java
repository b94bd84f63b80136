/*
 * Forwards the system "audio becoming noisy" broadcast to a listener, running the callback on the
 * supplied handler's thread. setReceiverEnabled registers or unregisters one shared receiver and
 * records the current state in the registered flag. That flag is read again when the posted task
 * runs, so an event queued just before disabling is dropped.
 */
package com.huawei.hifolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

final class AudioNoisyManager {
    private final Context appContext;
    private final AudioNoisyReceiver receiver;
    private boolean registered;

    public interface Listener {
        void onAudioBecomingNoisy();
    }

    private final class AudioNoisyReceiver extends BroadcastReceiver implements Runnable {
        private final Handler handler;
        private final Listener listener;

        public AudioNoisyReceiver(Handler handler, Listener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                // The listener is not called from onReceive; the receiver posts itself so the
                // callback runs on the handler's thread.
                this.handler.post(this);
            }
        }

        @Override
        public void run() {
            // Checked again on the handler thread because setReceiverEnabled(false) may have run
            // between the post and this run.
            if (AudioNoisyManager.this.registered) {
                this.listener.onAudioBecomingNoisy();
            }
        }
    }

    public AudioNoisyManager(Context context, Handler handler, Listener listener) {
        // The application context is kept so the registration is not tied to the lifetime of the
        // context passed in.
        this.appContext = context.getApplicationContext();
        this.receiver = new AudioNoisyReceiver(handler, listener);
    }

    public void setReceiverEnabled(boolean enabled) {
        // Calls that match the current state do nothing, so the receiver is never registered twice
        // or unregistered while not registered.
        if (enabled && !this.registered) {
            Context context = this.appContext;
            BroadcastReceiver broadcastReceiver = this.receiver;
            IntentFilter intentFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
            MathUtils.registerReceiver(context, broadcastReceiver, intentFilter);
            this.registered = true;
        } else if (!enabled && this.registered) {
            this.appContext.unregisterReceiver(this.receiver);
            this.registered = false;
        }
    }
}
