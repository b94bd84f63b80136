package com.huawei.hifolder;

/**
 * Base type of the tasks.
 */
public abstract class TaskBase {
}
