/*
 * Registers a receiver for the audio-becoming-noisy broadcast on the application context and
 * forwards each such broadcast to a listener by posting to the given Handler. setRegistered
 * switches registration on or off and ignores repeated calls. The posted task checks the flag
 * again, so a broadcast that arrives just before unregistering does not reach the listener.
 */
package com.huawei.hifolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

final class AudioNoisyRegistrar {

    private final Context appContext;
    private final NoisyReceiver receiver;
    private boolean registered;

    public AudioNoisyRegistrar(Context context, Handler handler, NoisyListener listener) {
        this.appContext = context.getApplicationContext();
        this.receiver = new NoisyReceiver(handler, listener);
    }

    /**
     * Repeated calls with the same value do nothing, so the receiver is never registered or
     * unregistered twice in a row.
     */
    public void setRegistered(boolean registered) {
        if (registered && !this.registered) {
            this.appContext.registerReceiver(this.receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            this.registered = true;
        } else if (!registered && this.registered) {
            this.appContext.unregisterReceiver(this.receiver);
            this.registered = false;
        }

    }

    private final class NoisyReceiver extends BroadcastReceiver implements Runnable {
        private final Handler handler;
        private final NoisyListener listener;

        public NoisyReceiver(Handler handler, NoisyListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                this.handler.post(this);
            }

        }

        @Override
        public void run() {
            // The flag is read when the task runs on the handler's thread, not when the broadcast
            // arrived.
            if (AudioNoisyRegistrar.this.registered) {
                this.listener.onBecomingNoisy();
            }

        }
    }

    public interface NoisyListener {
        void onBecomingNoisy();
    }
}
