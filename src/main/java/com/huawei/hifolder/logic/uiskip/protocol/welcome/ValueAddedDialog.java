/*
 * Shows a dialog with a recommendation switch and reports the user's choice to
 * ProtocolCallbackRegistry under the dialogId taken from the launching intent. The positive button
 * saves the switch state, then calls agree if the switch was touched or unregister if not. The
 * negative button and the back key both cancel. Each of these paths ends with notifyDialogClosed.
 */
package com.huawei.hifolder.logic.uiskip.protocol.welcome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hifolder.support.ui.DialogFactory;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.PreferenceStore;
import com.huawei.hifolder.ProtocolCallbackRegistry;
import com.huawei.hifolder.R;
import com.huawei.hifolder.support.ui.BaseDialogFragment;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

public class ValueAddedDialog extends BaseDialogFragment {
    /**
     * Starts from isRecommendSwitchOn in createAlertDialog, then follows every toggle.
     */
    private boolean switchChecked;
    /**
     * Becomes true on any toggle, even one later undone: on, off, on leaves switchChecked true and
     * switchChanged true, so agree is still called.
     */
    private boolean switchChanged;

    @DialogFactory
    public static ValueAddedDialog createDialogFragment(Intent data) {
        AppLogger.info("ValueAddedDialog", "createDialogFragment");
        ValueAddedDialog dialog = new ValueAddedDialog();
        Bundle bundle = new Bundle();
        SafeIntent safeIntent = new SafeIntent(data);
        // Kept in the fragment arguments rather than a field, so the id survives fragment
        // recreation.
        bundle.putString("dialogId", safeIntent.getStringExtra("dialogId"));
        dialog.setArguments(bundle);
        return dialog;
    }

    private void onSwitchChanged(CompoundButton button, boolean isChecked) {
        switchChecked = isChecked;
        switchChanged = true;
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        ProtocolCallbackRegistry.getInstance().cancel(dialogId);
        notifyDialogClosed();
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        // Written on every positive press, whether or not the switch moved.
        PreferenceStore.getInstance().putBoolean("isShowBoutiqueSwitch", switchChecked);
        if (switchChanged) {
            ProtocolCallbackRegistry.getInstance().agree(dialogId);
        } else {
            ProtocolCallbackRegistry.getInstance().unregister(dialogId);
        }
        notifyDialogClosed();
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return handleBackKey(keyCode, event);
    }

    private boolean handleBackKey(int keyCode, KeyEvent event) {
        // Only the UP event is consumed; returning true there keeps the dialog's default back
        // handling from also running, while DOWN returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ProtocolCallbackRegistry.getInstance().cancel(dialogId);
            notifyDialogClosed();
            return true;
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base dialog is built for its side effects only; its return value is ignored.
        super.onCreateDialog(savedInstanceState);
        return createAlertDialog(getContext());
    }

    protected AlertDialog createAlertDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.value_added_dialog, null);
        AlertDialog.Builder builder = HiFolderUtils.createAlertDialogBuilder(context);
        builder.setTitle(context.getResources().getString(R.string.hifolder_value_added_dialog_title))
                .setMessage(null);
        builder.setView(contentView);

        HwSwitch recommendSwitch = (HwSwitch) contentView.findViewById(R.id.switch_recommand);
        switchChecked = PreferenceStore.getInstance().isRecommendSwitchOn();
        // The initial setChecked runs before the listener is attached, so loading the saved value
        // does not mark the switch as changed.
        recommendSwitch.setChecked(switchChecked);
        recommendSwitch.setOnCheckedChangeListener(this::onSwitchChanged);

        builder.setNegativeButton(R.string.cancel, this::onNegativeClick);
        builder.setPositiveButton(R.string.ok, this::onPositiveClick);

        AlertDialog alertDialog = builder.create();
        // Routes the back key to handleBackKey so that dismissing with back cancels through the
        // registry like the negative button.
        alertDialog.setOnKeyListener(this::onDialogKey);
        return alertDialog;
    }
}
