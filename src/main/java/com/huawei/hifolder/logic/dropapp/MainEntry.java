/*
 * On module creation, logs under the dropapp tag and registers DropAppRequest in the shared
 * ServiceRegistry under "dropApp.API". Destruction does nothing.
 */
package com.huawei.hifolder.logic.dropapp;

import android.content.Context;

import com.huawei.hifolder.DropAppRequest;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.Module;
import com.huawei.hifolder.ServiceRegistry;

public class MainEntry implements Module {
    /**
     * Public tag whose value matches the literal passed to the log call.
     */
    public static final String TAG = "dropapp.MainEntry";

    @Override
    public void onCreated(Context context) {
        Logger2.log("dropapp.MainEntry", "dropapp.MainEntry  onCreated");
        ServiceRegistry.getInstance().register("dropApp.API", DropAppRequest.class);
    }

    @Override
    public void onDestroyed(Context context) {
    }
}
