/*
 * Callback that receives a TabDetailPolicy, an int and a list of AppInfo items through onLoaded.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.TabDetailPolicy;
import com.huawei.hifolder.support.entity.recommend.AppInfo;

import java.util.List;

public interface RecommendCallback {
    void onLoaded(TabDetailPolicy tabDetailPolicy, int i, List<AppInfo> list);
}
