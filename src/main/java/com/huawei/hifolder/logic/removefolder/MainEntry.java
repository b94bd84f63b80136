/*
 * On module creation, logs under the removefolder tag and registers RemoveFolderRequest in the
 * shared ServiceRegistry under "removeFolder.API". Destruction does nothing, so the registration
 * stays in place.
 */
package com.huawei.hifolder.logic.removefolder;

import android.content.Context;

import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.Module;
import com.huawei.hifolder.RemoveFolderRequest;
import com.huawei.hifolder.ServiceRegistry;

public class MainEntry implements Module {
    public static final String TAG = "removefolder.MainEntry";

    @Override
    public void onCreated(Context context) {
        Logger2.log("removefolder.MainEntry", "removefolder.MainEntry  onCreated");
        ServiceRegistry.getInstance().register("removeFolder.API", RemoveFolderRequest.class);
    }

    @Override
    public void onDestroyed(Context context) {
    }
}
