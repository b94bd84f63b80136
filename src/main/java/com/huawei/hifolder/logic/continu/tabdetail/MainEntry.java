/*
 * On module creation, registers two request types in the shared ServiceRegistry: TabDetailRequest
 * under "request.tabdetaillist" and FolderDetailRequest under "request.folderdetaillist".
 * Destruction does nothing.
 */
package com.huawei.hifolder.logic.continu.tabdetail;

import android.content.Context;

import com.huawei.hifolder.FolderDetailRequest;
import com.huawei.hifolder.Module;
import com.huawei.hifolder.ServiceRegistry;
import com.huawei.hifolder.TabDetailRequest;

public class MainEntry implements Module {
    @Override
    public void onCreated(Context context) {
        ServiceRegistry serviceRegistry = ServiceRegistry.getInstance();
        serviceRegistry.register("request.tabdetaillist", TabDetailRequest.class);
        serviceRegistry.register("request.folderdetaillist", FolderDetailRequest.class);
    }

    @Override
    public void onDestroyed(Context context) {
    }
}
