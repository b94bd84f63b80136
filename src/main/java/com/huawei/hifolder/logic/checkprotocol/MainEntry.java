/*
 * When the module is created, it logs that fact and registers CheckProtocolRequest in the shared
 * ServiceRegistry under the key "checkProtocol.API". Destroying the module undoes nothing, so the
 * registration stays in place.
 */
package com.huawei.hifolder.logic.checkprotocol;

import android.content.Context;

import com.huawei.hifolder.CheckProtocolRequest;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.Module;
import com.huawei.hifolder.ServiceRegistry;

public class MainEntry implements Module {
    private static final String TAG = "checkProtocol.MainEntry";

    @Override
    public void onCreated(Context context) {
        Logger2.log("checkProtocol.MainEntry", "checkProtocol.MainEntry  onCreated");
        ServiceRegistry.getInstance().register("checkProtocol.API", CheckProtocolRequest.class);
    }

    @Override
    public void onDestroyed(Context context) {
    }
}
