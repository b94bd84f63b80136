/*
 * Builds themed toasts and shows them, skipping the same text when it repeats within two seconds;
 * showToastOnMain routes a toast to the main thread. The last text and its time are static and
 * shared by every caller.
 */
package com.huawei.hifolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

public final class ToastUtil {
    private static String lastToastText = "";
    private static long lastToastTime;

    @SuppressLint({"ShowToast"})
    public static Toast makeToast(Context context, CharSequence charSequence, int i) {
        Toast toast = null;
        if (!(charSequence == null || context == null)) {
            try {
                toast = Toast.makeText(new ContextThemeWrapper(context, 33947656), charSequence, i);
            } catch (UnsupportedOperationException unused) {
                AppLogger.error("ToastUtil ", "UnsupportedOperationException.");
            }
        }
        return toast;
    }

    private static Toast showToast(Toast toast) {
        if (toast != null) {
            toast.show();
        }
        return toast;
    }

    public static void showToastOnMain(Context context, CharSequence charSequence) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper, where the toast is created and shown, with duration 0.
                showDistinctToast(context, charSequence, 0);
            }
        });
    }

    public static boolean isSafeText(String str) {
        // True only for non-null text that contains no angle brackets.
        return str != null && !str.contains("<") && !str.contains(">");
    }

    public static Toast showDistinctToast(Context context, CharSequence charSequence, int i) {
        // The same text is skipped unless more than 2000 ms have passed, so calls at 0 and 1500 ms
        // show once and a third call at 2600 ms shows again; different text always shows.
        if (charSequence != null && (!lastToastText.equals(charSequence.toString()) || System.currentTimeMillis() - lastToastTime > 2000)) {
            Toast makeToast = makeToast(context, charSequence, i);
            // Text and time are recorded even when makeToast returned null, so a failed toast
            // still blocks repeats for two seconds.
            lastToastText = charSequence.toString();
            lastToastTime = System.currentTimeMillis();
            showToast(makeToast);
            return makeToast;
        }
        return null;
    }
}
