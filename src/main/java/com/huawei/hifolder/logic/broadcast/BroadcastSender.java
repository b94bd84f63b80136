/*
 * Base for broadcasts to the launcher package: subclasses give the action, the target package and
 * the extras, and send builds the intent and limits delivery to receivers holding the permission.
 */
package com.huawei.hifolder.logic.broadcast;

import android.content.Context;
import android.content.Intent;

import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.UserAgentHelper;
import com.huawei.secure.android.common.intent.SafeIntent;

public abstract class BroadcastSender {

    protected abstract String getAction();

    protected abstract String getTargetPackage();

    protected void populateIntent(Intent intent) {}

    protected String getPermission() {
        return UserAgentHelper.getAppPackageName() + ".permission.ACCESS_HIFOLDER_BROADCAST";
    }

    public void send(Context context) {
        // A null context falls back to the one kept by LauncherConfig.
        if (context == null) {
            context = LauncherConfig.getInstance().getContext();
        }

        Intent intent = new Intent();
        // Without an action there is nothing for receivers to match, so the send is dropped after
        // logging.
        if (getAction() == null) {
            Logger2.info("BroadCastSender", "broad cast action is null");
            return;
        }

        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.setAction(getAction());
        safeIntent.setPackage(getTargetPackage());
        populateIntent(safeIntent);
        context.sendBroadcast(safeIntent,getPermission());
    }
}
