/*
 * On module creation, registers MoreRecommendSwitchRequest in the shared ServiceRegistry under
 * "moreRecommend.API". Destruction does nothing, so the registration stays in place.
 */
package com.huawei.hifolder.logic.morerecommendswitch;

import android.content.Context;

import com.huawei.hifolder.Module;
import com.huawei.hifolder.MoreRecommendSwitchRequest;
import com.huawei.hifolder.ServiceRegistry;

public class MainEntry implements Module {
    private static final String TAG = "moreRecommendSwitch.MainEntry";

    @Override
    public void onCreated(Context context) {
        ServiceRegistry.getInstance().register("moreRecommend.API", MoreRecommendSwitchRequest.class);
    }

    @Override
    public void onDestroyed(Context context) {
    }
}
