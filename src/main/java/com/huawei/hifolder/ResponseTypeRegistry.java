/*
 * Ties each server method name to the response class that ResponseFactory.register records for it.
 * registerAll makes ten such registrations. client.operReport is paired with the base
 * ResponseBean, unlike the others, which each get their own subclass. Adding a new request type
 * means adding one line here that maps its name to its response class.
 */
package com.huawei.hifolder;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.detail.DetailResponse;
import com.huawei.hifolder.detail.PreConfigAppDetailResponse;
import com.huawei.hifolder.exposure.ExposureResponse;
import com.huawei.hifolder.feedback.UploadLogResponse;
import com.huawei.hifolder.general.GeneralResponse;
import com.huawei.hifolder.logic.checkcreatefolder.HiFolderConfigResponse;
import com.huawei.hifolder.privacy.PrivacyResponse;
import com.huawei.hifolder.support.net.appconfig.AppConfigResponse;
import com.huawei.hifolder.tag.AppTagsResponse;

/**
 * ResponseTypeRegistry
 */
public final class ResponseTypeRegistry {
    /**
     *  Register hto net point
     */
    public static void registerAll() {
        ResponseFactory.register("client.front2", AppConfigResponse.class);
        ResponseFactory.register("client.getTabDetail", DetailResponse.class);
        ResponseFactory.register("client.uploadExposure", ExposureResponse.class);
        ResponseFactory.register("client.integrateData", GeneralResponse.class);
        ResponseFactory.register("client.user.getAgreementVer", PrivacyResponse.class);
        ResponseFactory.register("client.getConfigList", HiFolderConfigResponse.class);
        ResponseFactory.register("client.batchSpecAppPromotion", PreConfigAppDetailResponse.class);
        ResponseFactory.register("client.operReport", ResponseBean.class);
        ResponseFactory.register("client.getTags", AppTagsResponse.class);
        ResponseFactory.register("client.uploadLog", UploadLogResponse.class);
    }
}
