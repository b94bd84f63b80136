/*
 * Abstract bound service: when the class loads, the static block registers the connect, invoke and
 * disconnect service classes by name in ServiceRegistry. onCreate initializes context and modules
 * from the application, then registers the subclass's service names with ModuleManager. onBind
 * hands every client the same ServiceBinder, built with this service as its command handler.
 */
package com.huawei.hmf.orb.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.hifolder.ConnectService;
import com.huawei.hifolder.ContextInitializer;
import com.huawei.hifolder.DisconnectService;
import com.huawei.hifolder.InvokeService;
import com.huawei.hifolder.ModuleInitializer;
import com.huawei.hifolder.ModuleManager;
import com.huawei.hifolder.ServiceBinder;
import com.huawei.hifolder.ServiceCommandHandler;
import com.huawei.hifolder.ServiceRegistry;

import java.util.Set;

/**
 * 通过AIDL实现的空宿主Service
 */
public abstract class RemoteDiscoveryService extends Service implements ServiceCommandHandler {

    private ServiceBinder serviceBinder = new ServiceBinder(this);

    static {
        ServiceRegistry.getInstance().register("ConnectService", ConnectService.class);
        ServiceRegistry.getInstance().register("InvokeService", InvokeService.class);
        ServiceRegistry.getInstance().register("DisconnectService", DisconnectService.class);
    }

    /**
     * 子类需要实现此方法
     *
     * @return 子类实现的service集合
     */
    protected abstract Set<String> getServiceNames();

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both initializers run before module registration, in this order, using the application
        // rather than the service as context.
        ContextInitializer.init(this.getApplication());
        ModuleInitializer.init(this.getApplication());
        ModuleManager.getInstance().register(getServiceNames());
    }

    @Override
    public int handleCommand(String serviceName, Intent intent) {
        // No command is acted on here; every call returns 0.
        return 0;
    }
}
