/*
 * Trampoline activity that launches the IntentSender of a PendingIntent passed in the
 * PENDING_PARAM extra, then finishes at once. It shows no content of its own.
 */
package com.huawei.hifolder.core.api;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.DisplaySafeInsetsUtils;
import com.huawei.hifolder.OrientationUtils;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

public class ProtocolCheckActivity extends SafeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In compat mode orientation is left to OrientationUtils; otherwise the activity requests
        // no particular orientation.
        if (OrientationUtils.isCompatMode(this)) {
            OrientationUtils.setOrientation(this, -1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        DisplaySafeInsetsUtils.getInstance().applySideMode(getWindow());
        SafeIntent safeIntent = (SafeIntent) getIntent();
        final PendingIntent pendingIntent = safeIntent.getParcelableExtra(
                "PENDING_PARAM");
        if (null != pendingIntent) {
            try {
                AppLogger.info("ProtocolCheckActivity", "startIntentSenderForResult");
                // No fill-in intent and zero flags, so the PendingIntent's own intent is sent
                // unchanged; no result comes back to this activity.
                startIntentSender(pendingIntent.getIntentSender(), null, 0, 0, 0);
            } catch (IntentSender.SendIntentException | ActivityNotFoundException e) {
                AppLogger.error("ProtocolCheckActivity", "occur exception");
            }
        } else {
            AppLogger.info("ProtocolCheckActivity", "pending intent does not exist");
        }
        // finish runs on every path: success, a caught launch failure, or a missing extra.
        finish();
    }
}
