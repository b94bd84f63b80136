/*
 * Describes a "client.batchSpecAppPromotion" call under the fixed service scenario
 * "hifolderPreset". The constructor logs, then sets the method and the sign. The caller then
 * supplies the id list, its id type and the uri through the setters.
 */
package com.huawei.hifolder.detail;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.ConfigureManager;

/**
 * Detail Request Bean
 *
 */
public class PreConfigAppDetailRequest extends RequestBean {
    public static final String APIMETHOD = "client.batchSpecAppPromotion";

    private static final String TAG = "PreconfigureDetailRequest";

    /**
     * The grade and id-type fields are boxed Integers, so each stays null until it is set. The two
     * grade fields have no setter in this class.
     */
    private Integer gradeLevel_;

    private Integer gradeType_;

    private String idList_;

    private Integer idType_;

    private String serviceScenario_;

    private String sign_;

    private String uri_;

    /**
     * 根据AppID拉取详情
     */
    public static final int ID_LIST_TYPE_APPID = 1;

    /**
     * 根据包名拉取详情
     */
    public static final int ID_LIST_TYPE_PACKAGE = 2;

    /**
     * 查询unionId对应详情
     */
    public static final int ID_LIST_TYPE_UNIONID = 3;

    /**
     * constructor method
     */
    public PreConfigAppDetailRequest() {
        initRequest();
    }

    private void initRequest() {
        AppLogger.info(TAG, "PreconfigureDetailRequest initRequest");
        this.method_ = "client.batchSpecAppPromotion";
        this.sign_ = ConfigureManager.getInstance().getSign(AppContextHolder.getInstance().getSignSource());
        this.serviceScenario_ = "hifolderPreset";
    }

    public String getUri() {
        return this.uri_;
    }

    public void setIdList(String idList_) {
        this.idList_ = idList_;
    }

    public void setIdType(int idType) {
        // Boxes the value. The ID_LIST_TYPE constants of this class define 1, 2 and 3 for this
        // field.
        this.idType_ = Integer.valueOf(idType);
    }

    public void setUri(String uri_) {
        this.uri_ = uri_;
    }
}
