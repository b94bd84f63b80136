/*
 * Hands out the Executor held in SingletonExecutor.INSTANCE through one static getter.
 */
package com.huawei.hifolder;

import java.util.concurrent.Executor;

/**
 * Executor 提供类
 */
public final class ExecutorProvider {
    public static Executor getExecutor() {
        return SingletonExecutor.INSTANCE;
    }
}
