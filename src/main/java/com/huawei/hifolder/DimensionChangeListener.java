/*
 * Declares a single callback that receives a left and a top integer value.
 */
package com.huawei.hifolder;

public interface DimensionChangeListener {
    void onDimensionChanged(int left, int top);
}
