/*
 * Puts a labeled plain-text value on the system clipboard, but skips the call with a warning when
 * the context is null or either string is empty.
 */
package com.huawei.hifolder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtils {

    public static void copyToClipboard(Context context, String lable, String name) {
        if ((context == null) || TextUtils.isEmpty(lable) || TextUtils.isEmpty(name)) {
            Logger.warn("ClipboardUtils", "setClipboardData return");
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // Any exception while building or setting the clip is logged and swallowed, so callers
            // never see a failure.
            try {
                ClipData clipData = ClipData.newPlainText(lable, name);
                clipboardManager.setPrimaryClip(clipData);
            } catch (Exception e) {
                Logger.warn("ClipboardUtils", "setClipboardData exception.");
            }
        }
    }

}
