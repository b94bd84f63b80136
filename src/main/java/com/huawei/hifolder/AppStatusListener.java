package com.huawei.hifolder;

public interface AppStatusListener {
    /**
     * Gets a string and three ints, with meanings set by its callers.
     */
    void refreshAppStatus(String str, int i, int i2, int i3);
}
