/*
 * JsonBean holding one module string, which can only be read, through getModule.
 */
package com.huawei.hifolder;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

public class ModuleInfo extends JsonBean {
    private String module;

    public String getModule() {
        return this.module;
    }
}
