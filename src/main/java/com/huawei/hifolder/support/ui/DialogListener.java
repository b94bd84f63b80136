/*
 * Receives show and hide events for one dialog, given by its id.
 */
package com.huawei.hifolder.support.ui;

public interface DialogListener {
    void onShow(String dialogId);

    void onHide(String dialogId);
}
