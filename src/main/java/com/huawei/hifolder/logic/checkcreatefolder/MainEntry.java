/*
 * Module hook that logs its creation and registers CheckCreateFolderHandler under the key
 * request.checkcreatefolder. onDestroyed does nothing.
 */
package com.huawei.hifolder.logic.checkcreatefolder;

import android.content.Context;

import com.huawei.hifolder.CheckCreateFolderHandler;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.Module;
import com.huawei.hifolder.ServiceRegistry;

/**
 * 注册 check create hot folder service
 *
 */
public class MainEntry implements Module {
    private static final String TAG = "checkcreatehotfolder.MainEntry";
    @Override
    public void onCreated(Context context) {
        // The tag is logged twice, once as the tag and once as the start of the message, at debug
        // level.
        Logger2.debug(TAG,TAG + "  onCreated");
        ServiceRegistry.getInstance().register("request.checkcreatefolder", CheckCreateFolderHandler.class);
    }

    @Override
    public void onDestroyed(Context context) {

    }
}
