package com.huawei.hifolder;

/**
 * Outcome of a protocol page or dialog, delivered by ProtocolCallbackRegistry under the dialog's
 * tag.
 */
public interface DialogCallback {
    void onAgree(String dialogId);

    void onCancel(String dialogId);
}
