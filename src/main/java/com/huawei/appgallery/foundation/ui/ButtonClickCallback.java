/*
 * Receives a click on a dialog button together with its DialogActivity.DialogBuilder and button
 * type.
 */
package com.huawei.appgallery.foundation.ui;

import android.app.AlertDialog;

public interface ButtonClickCallback {
    void onButtonClick(AlertDialog dialog, DialogActivity.DialogBuilder builder, int which);
}
