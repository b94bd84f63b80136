/*
 * On module creation, registers two request types in the shared ServiceRegistry:
 * UserProtocolRequest under "OPEN_APP_PROTOCOL.API" and AppClickRequestHandler under
 * "clickApp.API". Destruction does nothing.
 */
package com.huawei.hifolder.logic.uiskip;

import android.content.Context;

import com.huawei.hifolder.AppClickRequestHandler;
import com.huawei.hifolder.Module;
import com.huawei.hifolder.ServiceRegistry;
import com.huawei.hifolder.UserProtocolRequest;

public class MainEntry implements Module {
    @Override
    public void onCreated(Context context) {
        ServiceRegistry serviceRegistry2 = ServiceRegistry.getInstance();
        serviceRegistry2.register("OPEN_APP_PROTOCOL.API", UserProtocolRequest.class);
        serviceRegistry2.register("clickApp.API", AppClickRequestHandler.class);
    }

    @Override
    public void onDestroyed(Context context) {
    }
}
