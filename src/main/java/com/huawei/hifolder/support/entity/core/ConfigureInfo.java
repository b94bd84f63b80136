package com.huawei.hifolder.support.entity.core;

import com.huawei.hifolder.ProtocolBean;

public class ConfigureInfo implements ProtocolBean {
    public String packageName;
    public boolean isInitConnect;
}
