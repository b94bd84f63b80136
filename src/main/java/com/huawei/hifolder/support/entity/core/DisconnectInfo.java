/*
 * Header payload with a single public, @ParcelField-annotated list of API name strings.
 */
package com.huawei.hifolder.support.entity.core;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

import java.util.List;

public class DisconnectInfo implements Header {
    @ParcelField
    public List<String> apiNameList;
}
