/*
 * Broadcast receiver that clears locale-dependent state when the locale changes. It clears stored
 * data, the device locale cache, folder state and the config cache, and removes the saved startup
 * request time. A null intent or any other action leaves everything untouched.
 */
package com.huawei.hifolder.logic.broadcast;

import android.content.Context;
import android.content.Intent;

import com.huawei.hifolder.ConfigureManager;
import com.huawei.hifolder.DataCleaner2;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.FolderManager;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.PreferenceStore;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class LocaleChangeReceiver extends SafeBroadcastReceiver {
    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Putting the constant first keeps a null action from throwing.
        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            Logger2.info("LocaleChangeReceiver", "onReceive ACTION_LOCALE_CHANGED,refresh app's data");
            DataCleaner2.clearAll(context);
            DeviceUtil.clearLocaleCache();
            FolderManager.getInstance().reset();
            ConfigureManager.getInstance().clearCache();
            PreferenceStore.getInstance().removeKey("startup_request_time");
        }
    }
}
