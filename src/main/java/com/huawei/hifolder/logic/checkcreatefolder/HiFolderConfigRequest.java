/*
 * Request bean for the client.getConfigList call. It asks for the single config key
 * [CONFIG.HIFOLDER_OTA_CREATEFOLDER] and carries a signature and the service country.
 */
package com.huawei.hifolder.logic.checkcreatefolder;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.ConfigureManager;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.Logger2;

/**
 * request
 *
 */
public class HiFolderConfigRequest extends RequestBean {
    public static final String APIMETHOD = "client.getConfigList";

    private static final String TAG = "HiFolderConfigRequest";

    private static final String CONFIGKEY = "[CONFIG.HIFOLDER_OTA_CREATEFOLDER]";

    private String sign_;

    private String serviceCountry_;

    private String configKeys_;

    public HiFolderConfigRequest() {
        initRequest();
    }

    /**
     * Sets method_ directly rather than through a setter. The sign and service country are read
     * once at construction, so they reflect state at that moment, not at send time.
     */
    private void initRequest() {
        Logger2.debug(TAG, "HiFolderConfigRequest");
        method_ = APIMETHOD;
        sign_ = ConfigureManager.getInstance().getSign(AppContextHolder.getInstance().getSignSource());
        serviceCountry_ = HomeCountryUtils.getServiceCountry();
        configKeys_ = CONFIGKEY;
    }
}
