/*
 * Request bean for the client.getTags method; construction sets the method name, a signature from
 * ConfigureManager for the app's sign source, and a millisecond timestamp.
 */
package com.huawei.hifolder.tag;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.ConfigureManager;

/**
 *  应用标签请求实体类
 */
public class AppTagsRequest extends RequestBean {
    public static final String APIMETHOD = "client.getTags";

    private String sign_;

    private String ts_;

    /**
     * 构造方法
     */
    public AppTagsRequest() {
        initRequest();
    }

    private void initRequest() {
        method_ = APIMETHOD;
        this.sign_ = ConfigureManager.getInstance().getSign(AppContextHolder.getInstance().getSignSource());
        // Taken once at construction, so a reused instance keeps its first timestamp.
        this.ts_ = String.valueOf(System.currentTimeMillis());
    }
}
