/*
 * Answers an app recommendation request: it defaults a missing category, stores it as the card id,
 * maps alternate ids to a side name for lookup, then fetches the tab's apps and replies through
 * the inherited responder with an error code or a response entity.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.TabDetailManager;
import com.huawei.hifolder.support.entity.recommend.AppInfo;
import com.huawei.hifolder.support.entity.recommend.AppRecommendInfo;
import com.huawei.hifolder.support.entity.recommend.AppRecommendResp;

import java.util.List;

public class AppRecommendRequest extends AidlRequest<AppRecommendInfo> {
    @Override
    protected void onRequest(AppRecommendInfo info) {
        // The default is written back into info, so the card id and the success response both see
        // it.
        if (StringUtils.isEmpty(info.getCat())) {
            AppLogger.info("AppRecommendRequest", "folder id is empty.");
            info.setCat("HITOP88888888");
        }
        AppState.getInstance().setCardId(info.getCat());
        String catId = info.getCat();
        // Only the lookup id is mapped; the response keeps the original category.
        if (CategoryMapper.getAltIdToFolderNameMap().containsKey(catId)) {
            catId = CategoryMapper.getSideNameByAltId(info.getCat());
        }
        TabDetailManager.getInstance().requestTabDetail(catId, new TabDetailManager.TabDetailCallback() {
            @Override
            public void onFailure() {
                AppLogger.info("AppRecommendRequest", "onFailed : ");
                responder.respondCode(1007);
            }

            @Override
            public void onSuccess(List<AppInfo> list) {
                AppLogger.info("AppRecommendRequest", "onSuccess : cat " + info.getCat());
                AppRecommendResp resp = new AppRecommendResp();
                resp.setCat(info.getCat());
                resp.setAppList(list);
                responder.respondEntity(resp);
            }
        });
    }
}
