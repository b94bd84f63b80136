/*
 * Builds the parameters of a "client.getTabDetail" call. The constructor fills in the EMUI and HMS
 * versions, a sign from ConfigureManager, the OAID, a default apsid, page 1 and a page size chosen
 * from the uri. The setters then let a caller change the uri, page, page size and apsid before the
 * request is sent.
 */
package com.huawei.hifolder.detail;

import android.content.Context;

import com.huawei.appgallery.foundation.annotation.FieldSecurity;
import com.huawei.appgallery.foundation.annotation.SecurityLevel;
import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.ConfigureManager;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.OaidSingleInstance;

/**
 * Request bean.
 *
 */
public class DetailRequest extends RequestBean {
    /**
     * 接口方法名
     */
    public static final String APIMETHOD = "client.getTabDetail";

    public static final int DEFAULT_MAX_CONTINUITY_RESULTS = 16;

    public static final int DEFAULT_MAX_RESULTS = 32;

    private static final String OVERSEAS_GAME_URI = "hiFolderGame";

    private static final int DEFAULT_REQUEST_PAGE_NUM = 1;

    private static final int DEFAULT_UPDATE_SDK = 0;

    private String emuiVer_;

    private int isUpdateSdk_;

    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String oaid_;

    private String apsid_;

    private int maxResults_;

    private String sign_;

    private int reqPageNum_;

    private String uri_;

    private String verCodeOfHms_;

    public DetailRequest(Context context) {
        // In China the home-country check gives "hiFolderRecommend" and therefore 32 results per
        // page; in any other country it gives "hiFolderApp" and therefore 16.
        this.uri_ = HomeCountryUtils.isChina() ? "hiFolderRecommend" : "hiFolderApp";
        initRequest(context);
    }

    public DetailRequest(Context context, String uri_) {
        // The uri is stored as given. "hiFolderGame" yields 32 results, while null or any other
        // unlisted uri yields 16, because the checks call equals on the constant strings.
        this.uri_ = uri_;
        initRequest(context);
    }

    private void initRequest(Context context) {
        // This literal matches APIMETHOD; changing one without the other makes them disagree.
        this.method_ = "client.getTabDetail";
        this.emuiVer_ = DeviceUtil.getEmuiVersion();
        this.verCodeOfHms_ = DeviceUtil.getHmsVersionCode(context);
        this.sign_ = ConfigureManager.getInstance().getSign(AppContextHolder.getInstance().getSignSource());
        // The apsid defaults to the construction time in milliseconds, written as a decimal
        // string, and setApsid replaces it.
        this.apsid_ = String.valueOf(System.currentTimeMillis());
        this.isUpdateSdk_ = DEFAULT_UPDATE_SDK;
        this.reqPageNum_ = DEFAULT_REQUEST_PAGE_NUM;
        // Page size follows the uri once, at construction: the recommend and game uris ask for
        // DEFAULT_MAX_RESULTS and all others for DEFAULT_MAX_CONTINUITY_RESULTS. setUri later does
        // not change it.
        if ("hiFolderRecommend".equals(this.uri_) || OVERSEAS_GAME_URI.equals(this.uri_)) {
            this.maxResults_ = DEFAULT_MAX_RESULTS;
        } else {
            this.maxResults_ = DEFAULT_MAX_CONTINUITY_RESULTS;
        }

        // The OAID is read once here, so a later change in OaidSingleInstance does not reach a
        // request that is already built.
        this.oaid_ = OaidSingleInstance.getInstance().getOaid();
    }

    public int getMaxResults() {
        return this.maxResults_;
    }

    public int getReqPageNum() {
        return this.reqPageNum_;
    }

    public String getUri() {
        return this.uri_;
    }

    public void setApsid(String apsid_) {
        this.apsid_ = apsid_;
    }

    public void setMaxResults(int maxResults_) {
        this.maxResults_ = maxResults_;
    }

    public void setReqPageNum(int reqPageNum_) {
        this.reqPageNum_ = reqPageNum_;
    }

    public void setUri(String uri_) {
        this.uri_ = uri_;
    }
}
