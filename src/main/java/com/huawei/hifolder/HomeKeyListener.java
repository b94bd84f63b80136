/*
 * Turns the system's close-dialogs broadcasts into callback calls. startWatch creates and
 * registers one receiver, and stopWatch unregisters it. The receiver field is the state both
 * share: it is non-null only while a registration is live, so repeated starts never register
 * twice. onKeyIntent maps the broadcast's "reason" extra to one of the three callback methods.
 */
package com.huawei.hifolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Watches the system's close-dialogs broadcast and reports home, long-home and recent-apps presses
 * to its callback between startWatch and stopWatch.
 */
public class HomeKeyListener {
    private static final String TAG = "HomeKeyListener";
    /**
     * The extra that carries why system dialogs are closing; the three constants below are the
     * reason values this listener reacts to.
     */
    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    private static final String SYSTEM_HOME_KEY_LONG = "assist";
    private static final String SYSTEM_RECENT_APPS = "recentapps";

    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    /**
     * The callback can be set or replaced at any time, even while watching. While it is null,
     * broadcasts are ignored.
     */
    private HomeKeyCallback callback;
    private BroadcastReceiver receiver;

    /**
     * Receives the key the user pressed.
     */
    public interface HomeKeyCallback {
        void onHomePressed();

        void onLongHomePressed();

        void onRecentPressed();
    }

    public HomeKeyListener(Context context) {
        this.context = context;
    }

    public void setCallback(HomeKeyCallback callback) {
        this.callback = callback;
    }

    /**
     * Registers the receiver; a second call before stopWatch does nothing.
     */
    public void startWatch() {
        if (context == null || receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                onKeyIntent(intent);
            }
        };
        try {
            // From API 33 (TIRAMISU) the overload taking an export flag is used, since
            // Context.RECEIVER_EXPORTED does not exist on earlier versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } catch (RuntimeException e) {
            Logger2.warn(TAG, "register failed: " + e.getMessage());
            // Clearing the field lets a later startWatch try to register again.
            receiver = null;
        }
    }

    public void stopWatch() {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (RuntimeException e) {
            Logger2.warn(TAG, "unregister failed: " + e.getMessage());
        }
        // The field is cleared even when unregistering threw, so the next startWatch registers a
        // fresh receiver.
        receiver = null;
    }

    private void onKeyIntent(Intent intent) {
        // Reasons other than the three known ones, or a missing reason, fall through every branch
        // and are ignored.
        if (intent == null || callback == null
                || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_REASON);
        if (SYSTEM_HOME_KEY.equals(reason)) {
            callback.onHomePressed();
        } else if (SYSTEM_HOME_KEY_LONG.equals(reason)) {
            callback.onLongHomePressed();
        } else if (SYSTEM_RECENT_APPS.equals(reason)) {
            callback.onRecentPressed();
        }
    }
}
