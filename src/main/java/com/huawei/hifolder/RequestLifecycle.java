package com.huawei.hifolder;

/**
 * Implementations receive start, stop and destroy callbacks, none returning a value.
 */
public interface RequestLifecycle {
    void onStart();
    void onStop();
    void onDestroy2();
}
