package com.huawei.hifolder;

/**
 * Bean with one module field, exposed only through a getter.
 */
public class ModuleInfo implements JsonBean {
    private String module;

    public String getModule() {
        return this.module;
    }
}
