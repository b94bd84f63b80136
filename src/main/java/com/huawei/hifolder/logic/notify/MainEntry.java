/*
 * On module creation, registers NotifyUpdateHandler in the shared ServiceRegistry under
 * "notifyUpdate.API". Destruction does nothing, so it stays registered.
 */
package com.huawei.hifolder.logic.notify;

import android.content.Context;

import com.huawei.hifolder.Module;
import com.huawei.hifolder.NotifyUpdateHandler;
import com.huawei.hifolder.ServiceRegistry;

public class MainEntry implements Module {
    @Override
    public void onCreated(Context context) {
        ServiceRegistry.getInstance().register("notifyUpdate.API", NotifyUpdateHandler.class);
    }

    @Override
    public void onDestroyed(Context context) {
    }
}
