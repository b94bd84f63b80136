package com.huawei.hifolder;

/**
 * LifecycleHost 接口提供 androidx.lifecycle.p 对象
 */
public interface LifecycleHost {

    /**
     * 返回 androidx.lifecycle.p 对象
     *
     * @return androidx.lifecycle.p 对象
     */
    androidx.lifecycle.p getLifecycle();
}
