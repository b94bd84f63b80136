package com.huawei.hifolder;

/**
 * Implementations receive negative, positive and neutral button clicks, none returning a value.
 */
public interface DialogButtonCallback {
    void onNegativeClick();
    void onPositiveClick();
    void onNeutralClick();
}
