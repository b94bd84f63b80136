/*
 * Header that names the calling app by package name and app id, both marked for parcelling.
 */
package com.huawei.hifolder.framework.aidl;

import com.huawei.hifolder.ParcelField;

/**
 * <p>请求头</p>
 *
 */
public class RequestHeader implements Header {
    @ParcelField
    public String packageName;

    @ParcelField
    public String appId;
}
