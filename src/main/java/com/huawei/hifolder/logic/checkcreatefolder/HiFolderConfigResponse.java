/*
 * Response bean for the config-list call, holding the returned config entries and a return
 * description through plain getters and setters.
 */
package com.huawei.hifolder.logic.checkcreatefolder;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.logic.checkcreatefolder.bean.ConfigInfo;

import java.util.List;

/**
 * 文件夹配置信息
 *
 */
public class HiFolderConfigResponse extends ResponseBean {

    private List<ConfigInfo> configList_;

    private String rtnDesc_;

    /**
     * Null until set, so callers should not assume an empty list.
     */
    public List<ConfigInfo> getConfigList() {
        return configList_;
    }

    public String getRtnDesc() {
        return rtnDesc_;
    }

    public void setConfigList(List<ConfigInfo> configList) {
        configList_ = configList;
    }

    public void setRtnDesc(String rtnDesc) {
        rtnDesc_ = rtnDesc;
    }
}
