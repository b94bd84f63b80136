/*
 * Deprecated variant that binds clients to a ModuleBinder instead of the ServiceBinder; onBind is
 * final, while the onCreate setup is inherited.
 */
package com.huawei.hmf.orb.aidl;

import android.content.Intent;
import android.os.IBinder;

import com.huawei.hifolder.ModuleBinder;

/**
 * 通过AIDL实现的空宿主Service，此类已废弃
 */
@Deprecated
public abstract class RemoteModuleService extends RemoteDiscoveryService {

    private IBinder moduleBinder = new ModuleBinder();

    @Override
    public final IBinder onBind(Intent intent) {
        return moduleBinder;
    }
}
