/*
 * On module creation, logs under the removeapp tag and registers RemoveAppRequest in the shared
 * ServiceRegistry under "removeApp.API". Destruction does nothing.
 */
package com.huawei.hifolder.logic.removeapp;

import android.content.Context;

import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.Module;
import com.huawei.hifolder.RemoveAppRequest;
import com.huawei.hifolder.ServiceRegistry;

public class MainEntry implements Module {
    public static final String TAG = "removeapp.MainEntry";

    @Override
    public void onCreated(Context context) {
        Logger2.log("removeapp.MainEntry", "removeapp.MainEntry  onCreated");
        ServiceRegistry.getInstance().register("removeApp.API", RemoveAppRequest.class);
    }

    @Override
    public void onDestroyed(Context context) {
    }
}
