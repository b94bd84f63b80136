/*
 * Callback contract letting a dialog's owner react to a button click or a cancellation, with the
 * hosting Activity passed along.
 */
package com.huawei.hifolder;

import android.app.Activity;
import android.content.DialogInterface;

public interface DialogActionListener {
    void onDialogButtonClick(Activity activity, DialogInterface dialog, int which);

    void onDialogCancel(Activity activity, DialogInterface dialog);
}
