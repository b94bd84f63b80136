/*
 * Callback that receives the dialog fragment a result concerns.
 */
package com.huawei.hifolder.support.ui;

public interface DialogCallback {
    void onResult(BaseDialogFragment dialogFragment);
}
