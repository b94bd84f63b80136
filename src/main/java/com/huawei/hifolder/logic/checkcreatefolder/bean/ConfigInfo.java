/*
 * Holds one configuration entry as three strings, a key, a type and a value. Each is read and
 * written through its own getter and setter, and each stays null until its setter is called.
 */
package com.huawei.hifolder.logic.checkcreatefolder.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

public class ConfigInfo extends JsonBean {
    private String configKey_;
    private String configType_;
    private String configValue_;

    public String getConfigKey() {
        return this.configKey_;
    }

    public String getConfigType() {
        return this.configType_;
    }

    public String getConfigValue() {
        return this.configValue_;
    }

    public void setConfigKey(String configKey) {
        this.configKey_ = configKey;
    }

    public void setConfigType(String configType) {
        this.configType_ = configType;
    }

    public void setConfigValue(String configValue) {
        this.configValue_ = configValue;
    }
}
