/*
 * Relaunches an intent as MainProxyActivity through a PendingIntent sent from the main thread. If
 * that PendingIntent was canceled, it falls back to another launcher.
 */
package com.huawei.hifolder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

public abstract class ProxyActivityLauncher {
    public static boolean startProxyActivity(Intent intent) {
        final SafeIntent safeIntent = new SafeIntent(intent);
        // Without a pageName extra, nothing is posted and false is returned. Otherwise true is
        // returned at once, before the posted launch runs.
        if (TextUtils.isEmpty(safeIntent.getStringExtra("pageName"))) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                safeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                safeIntent.setClass(AppContextHolder.getInstance().getContext(), MainProxyActivity.class);
                Context context = AppContextHolder.getInstance().getContext();
                // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent
                // with these; FLAG_IMMUTABLE stops the receiver from filling it in.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, safeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                if (pendingIntent != null) {
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        Logger2.error("DialogFragmentUtils", "pendingIntent CanceledException");
                        FallbackLauncher.launch(AppContextHolder.getInstance().getContext(), safeIntent);
                    }
                }
            }
        });
        return true;
    }
}
