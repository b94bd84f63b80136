/*
 * Builds the disclaimer dialog in the constructor; when show is called, it either displays the
 * dialog or goes straight to the confirmed path. Confirming notifies the callback with the current
 * time and then launches the package. The dialog reports button presses and cancellation back
 * through this object.
 */
package com.huawei.hifolder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Shows a disclaimer before opening the package via AppDetailLauncher. It is skipped when
 * showWarning is false or the user chose not to be reminded.
 */
public class NoApkAppWarnDialog implements DialogActionListener {
    private Callback callback;
    private boolean showWarning;
    private Context context;
    private com.huawei.appgallery.foundation.ui.BaseAlertDialogFragment dialog;
    private String packageName;
    private CheckBox notRemindCheckBox;
    private String titleText;

    public interface Callback {
        void onConfirmed(long timeMillis);

        void cancel();
    }

    public NoApkAppWarnDialog(Context context, String titleText, String packageName, boolean showWarning, Callback callback) {
        this.context = context;
        this.packageName = packageName;
        this.titleText = titleText;
        this.showWarning = showWarning;
        this.callback = callback;
        // The dialog sends its button and cancel events back to this object, and the listener
        // methods below handle them.
        this.dialog = com.huawei.appgallery.foundation.ui.BaseAlertDialogFragment.create(context.getString(R.string.wisedist_disclaimer_tips), null);
        this.dialog.setCustomView(createView());
        this.dialog.setButtonText(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.exit_confirm));
        this.dialog.setResultCallback(this);
    }

    private View createView() {
        View layout = LayoutInflater.from(this.context).inflate(R.layout.noapk_app_get_warn_dialog, null);
        // Kept so that the confirm handler can read whether the user ticked not-remind.
        this.notRemindCheckBox = (CheckBox) layout.findViewById(R.id.no_apk_app_warn_dialog_content_not_remind_checkbox);
        ((TextView) layout.findViewById(R.id.no_apk_app_warn_dialog_content)).setText(this.context.getString(R.string.wisedist_no_apk_warn, new Object[]{this.context.getString(R.string.exit_confirm)}));
        this.notRemindCheckBox.setText(R.string.download_dialog_not_remind_description);
        return layout;
    }

    private void startApp(Context context) {
        AppDetailLauncher.launchApp(context, null, this.packageName);
    }

    @Override
    public void onDialogCancel(Activity activity, DialogInterface di) {
        di.dismiss();
        activity.finish();
    }

    @Override
    public void onDialogButtonClick(Activity activity, DialogInterface dialog, int which) {
        // Positive stores the not-remind choice, then notifies the callback before launching with
        // the activity as context; negative only calls cancel and launches nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (this.notRemindCheckBox != null) {
                Logger2.info("NoApkAppWarnDialog", "notRemindCheckBox is null!");
                ReminderSettings.getInstance().setNotRemind(this.notRemindCheckBox.isChecked());
            }
            this.callback.onConfirmed(System.currentTimeMillis());
            startApp(activity);
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            this.callback.cancel();
        }
    }

    public void show() {
        // Skipping the dialog follows the same confirm-then-launch order, but launches with the
        // context given to the constructor.
        if (this.showWarning && !ReminderSettings.getInstance().isNotRemind()) {
            this.dialog.showDialog(this.context, this.callback);
        } else {
            this.callback.onConfirmed(System.currentTimeMillis());
            startApp(this.context);
        }
    }
}
