/*
 * On module creation, registers AppRecommendRequest in the shared ServiceRegistry under
 * "recommend.applist". Destruction does nothing, so it stays registered.
 */
package com.huawei.hifolder.logic.recommend;

import android.content.Context;

import com.huawei.hifolder.AppRecommendRequest;
import com.huawei.hifolder.Module;
import com.huawei.hifolder.ServiceRegistry;

public class MainEntry implements Module {
    @Override
    public void onCreated(Context context) {
        ServiceRegistry.getInstance().register("recommend.applist", AppRecommendRequest.class);
    }

    @Override
    public void onDestroyed(Context context) {
    }
}
