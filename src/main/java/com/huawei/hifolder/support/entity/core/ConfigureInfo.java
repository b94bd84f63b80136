/*
 * Header payload of two public, @ParcelField-annotated fields: a package name and an
 * initial-connect flag.
 */
package com.huawei.hifolder.support.entity.core;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class ConfigureInfo implements Header {
    @ParcelField
    public String packageName;
    @ParcelField
    public boolean isInitConnect;
}
