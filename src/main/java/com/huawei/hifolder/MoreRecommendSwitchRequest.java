/*
 * Handles the switch request by setting every more-recommend switch to 1 or 0 from the request's
 * flag, then answers with a new empty response.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.logic.morerecommendswitch.entity.MoreRecommendSwitchReq;
import com.huawei.hifolder.logic.morerecommendswitch.entity.MoreRecommendSwitchResp;

public class MoreRecommendSwitchRequest extends AidlRequest<MoreRecommendSwitchReq> {
    protected void onRequest(MoreRecommendSwitchReq req) {
        MoreRecommendSwitchResp resp = new MoreRecommendSwitchResp();
        int isMoreRecommendOpen = req.isMoreRecommendOpen() ? 1 : 0;
        Logger2.info("MoreRecommendSwitchRequest", "isMoreRecommendOpen = " + (isMoreRecommendOpen != 0));
        MoreRecommendSwitchUtils.setAllSwitches(isMoreRecommendOpen);
        // The response is sent whatever the switch value, with nothing set on it.
        this.responder.respondEntity(resp);
    }
}
