/*
 * Module hook that, when created, registers BiRequestProcessor with the service registry under the
 * key dataAnalyse.API. onDestroyed is empty, so this module makes no unregister call.
 */
package com.huawei.hifolder.logic.bi;

import android.content.Context;

import com.huawei.hifolder.BiRequestProcessor;
import com.huawei.hifolder.Module;
import com.huawei.hifolder.ServiceRegistry;

/**
 * init logic imp
 *
 */
public class MainEntry implements Module {
    private static final String DATA_ANALYSE_API = "dataAnalyse.API";

    @Override
    public void onCreated(Context context) {
        ServiceRegistry.getInstance().register(DATA_ANALYSE_API, BiRequestProcessor.class);
    }

    @Override
    public void onDestroyed(Context context) {
    }
}
