/*
 * Declares two callbacks that each receive an Integer result holder, one at the start and one at
 * the finish.
 */
package com.huawei.hifolder;

public interface LoadCallback {

    void onStarted(ResultHolder<Integer> result);

    void onFinished(ResultHolder<Integer> result);
}
