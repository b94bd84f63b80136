/*
 * Callback receiving the dialog, its DialogActivity builder and the clicked which value.
 */
package com.huawei.appgallery.foundation.ui;

import android.app.AlertDialog;

public interface DialogButtonListener {

    void onButtonClick(AlertDialog alertDialog, DialogActivity.Builder builder, int which);
}
