package com.huawei.hifolder;

/**
 * Re-runs the exposure of what is on screen, e.g. after the network came back.
 */
public interface NetworkRefresher {
    void refresh();
}
