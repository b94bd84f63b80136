/*
 * Request bean for the client.integrateData call at version 1.2. The constructor fixes the data
 * type name, both hashes and the signature. The caller must then set the two memory figures and
 * the client version before the request is sent.
 */
package com.huawei.hifolder.general;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.ConfigureManager;

public class GeneralRequest extends RequestBean {
    public static final String APIMETHOD = "client.integrateData";

    private static final String VERSION = "1.2";

    /**
     * 当前设备总内存
     */
    private int totalMemory_;

    /**
     * 当前设备可用内存
     */
    private int availableMemory_;

    /**
     * 客户端APP的版本号
     */
    private String clientVersionCode_;

    /**
     * 数据类型名，值为"hifolderConfig"
     */
    private String datas_;

    /**
     * 默认值为“0”
     */
    private String hash_;

    /**
     * Starts as "0", like hash_, and has no setter in this class, so it keeps that value.
     */
    private String labelHash_;

    /**
     * 请求签名
     */
    private String sign_;

    /**
     * sign_ is worked out once, here, from the app context's sign source. If that source changes
     * later, a new request object is needed to carry the new signature.
     */
    public GeneralRequest() {
        setMethod(APIMETHOD);
        setVer(VERSION);
        datas_ = "hifolderConfig";
        hash_ = "0";
        labelHash_ = "0";
        sign_ = ConfigureManager.getInstance().getSign(AppContextHolder.getInstance().getSignSource());
    }

    public void setAvailableMemory(int availableMemory) {
        availableMemory_ = availableMemory;
    }

    public void setClientVersionCode(String clientversionCode) {
        clientVersionCode_ = clientversionCode;
    }

    public void setTotalMemory(int totalMemory) {
        totalMemory_ = totalMemory;
    }

}
