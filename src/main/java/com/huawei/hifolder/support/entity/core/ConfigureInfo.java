package com.huawei.hifolder.support.entity.core;

import com.huawei.hifolder.framework.aidl.Header;

public class ConfigureInfo implements Header {
    public String packageName;
    public boolean isInitConnect;
}
