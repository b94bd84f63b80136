package com.huawei.hifolder;

/**
 * Waits on ConfigureManager for an app's configure load: handle runs once the load completes.
 */
public interface ConfigureHandler {
    void handle();
}
