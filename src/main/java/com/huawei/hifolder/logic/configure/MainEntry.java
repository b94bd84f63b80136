/*
 * On module creation, registers ConfigureRequest in the shared ServiceRegistry under
 * "configureinfo.request". Destruction does nothing, so the registration stays in place.
 */
package com.huawei.hifolder.logic.configure;

import android.content.Context;

import com.huawei.hifolder.ConfigureRequest;
import com.huawei.hifolder.Module;
import com.huawei.hifolder.ServiceRegistry;

public class MainEntry implements Module {
    @Override
    public void onCreated(Context context) {
        ServiceRegistry.getInstance().register("configureinfo.request", ConfigureRequest.class);
    }

    @Override
    public void onDestroyed(Context context) {
    }
}
