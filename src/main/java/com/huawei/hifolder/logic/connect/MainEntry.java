/*
 * On module creation, registers the connect and disconnect request types in the shared
 * ServiceRegistry under "core.connect" and "core.disconnect". It then adds the ConfigureManager
 * singleton as a listener on the core service found under "connect". Destruction does nothing.
 */
package com.huawei.hifolder.logic.connect;

import android.content.Context;

import com.huawei.hifolder.ConfigureManager;
import com.huawei.hifolder.ConnectRequest;
import com.huawei.hifolder.core.api.DisconnectRequest;
import com.huawei.hifolder.Module;
import com.huawei.hifolder.ServiceRegistry;
import com.huawei.hifolder.core.service.ConnectionDispatcher;
import com.huawei.hifolder.core.service.CoreServiceLookup;

public class MainEntry implements Module {
    @Override
    public void onCreated(Context context) {
        ServiceRegistry serviceRegistry2 = ServiceRegistry.getInstance();
        serviceRegistry2.register("core.connect", ConnectRequest.class);
        serviceRegistry2.register("core.disconnect", DisconnectRequest.class);
        ConnectionDispatcher serviceConnectManager = (ConnectionDispatcher) CoreServiceLookup.getService("connect");
        // The "connect" service can come back null; then both registrations above still hold, but
        // no listener is added.
        if (serviceConnectManager != null) {
            serviceConnectManager.addListener(ConfigureManager.getInstance());
        }
    }

    @Override
    public void onDestroyed(Context context) {
    }
}
