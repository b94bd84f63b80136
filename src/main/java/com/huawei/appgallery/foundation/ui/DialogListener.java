/*
 * Receives the hosting activity with each dialog button click, identified by buttonId, and with
 * each cancel.
 */
package com.huawei.appgallery.foundation.ui;

import android.app.Activity;
import android.content.DialogInterface;

public interface DialogListener {

    void onDialogButtonClick(Activity activity, DialogInterface dialogInterface, int buttonId);

    void onDialogCancel(Activity activity, DialogInterface dialogInterface);

}
