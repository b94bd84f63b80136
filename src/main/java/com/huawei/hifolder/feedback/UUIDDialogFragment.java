/*
 * Shows the device UUID in a non-cancelable alert dialog with copy and cancel buttons. Each button
 * reports its outcome to ProtocolCallbackRegistry under the dialogId and then calls
 * notifyDialogClosed. createDialogFragment builds the fragment with the dialogId extra of the
 * given intent, and a home-key listener closes the dialog on a recents press.
 */
package com.huawei.hifolder.feedback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.huawei.hifolder.support.ui.DialogFactory;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.ToastUtil;
import com.huawei.hifolder.ClipboardUtils;
import com.huawei.hifolder.DeviceIdProvider2;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.HomeKeyListener;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.ProtocolCallbackRegistry;
import com.huawei.hifolder.R;
import com.huawei.hifolder.support.ui.BaseDialogFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

public class UUIDDialogFragment extends BaseDialogFragment {
    private HomeKeyListener homeKeyListener;

    /**
     * Puts only the dialogId extra, read through SafeIntent, into the fragment arguments.
     */
    @DialogFactory
    public static UUIDDialogFragment createDialogFragment(Intent intent) {
        Logger2.info("UUIDDialogFragment", "UUIDDialogFragment createDialogFragment");
        UUIDDialogFragment uUIDDialogFragment = new UUIDDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dialogId", new SafeIntent(intent).getStringExtra("dialogId"));
        uUIDDialogFragment.setArguments(bundle);
        return uUIDDialogFragment;
    }

    /**
     * Only a recents press closes the dialog; home and long-home presses are only logged.
     */
    private void initHomeKeyListener() {
        this.homeKeyListener = new HomeKeyListener(getActivity());
        this.homeKeyListener.setCallback(new HomeKeyListener.HomeKeyCallback() {
            @Override
            public void onLongHomePressed() {
                Logger2.info("UUIDDialogFragment", "DialogActivity onLongHomePressed");
            }

            @Override
            public void onHomePressed() {
                Logger2.info("UUIDDialogFragment", "DialogActivity onHomePressed");
            }

            @Override
            public void onRecentPressed() {
                Logger2.info("UUIDDialogFragment", "DialogActivity onRecentPressed");
                UUIDDialogFragment.this.notifyDialogClosed();
            }
        });
    }

    /**
     * Runs in this order: copy to the clipboard under the label "UUID", show the toast, report
     * agreement for this dialog's ID, then close.
     */
    private void onCopyClick(Context context, String str, DialogInterface dialogInterface, int i) {
        ClipboardUtils.copyToClipboard(context, "UUID", str);
        ToastUtil.showToastOnMain(context, getResources().getString(R.string.hifolder_uuid_copy));
        ProtocolCallbackRegistry.getInstance().agree(this.dialogId);
        notifyDialogClosed();
    }

    /**
     * Reports cancellation for this dialog's ID before closing.
     */
    private void onCancelClick(DialogInterface dialogInterface, int i) {
        ProtocolCallbackRegistry.getInstance().cancel(this.dialogId);
        notifyDialogClosed();
    }

    private boolean onDialogKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return handleBackKey(i, keyEvent);
    }

    /**
     * Returns true on release of the back key (code 4, action 1), which consumes it, so back does
     * not close this dialog; every other key passes through.
     */
    private boolean handleBackKey(int i, KeyEvent keyEvent) {
        return i == 4 && keyEvent.getAction() == 1;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        // Relies on onCreateDialog having run initHomeKeyListener first; otherwise homeKeyListener is still
        // null here.
        this.homeKeyListener.stopWatch();
    }

    public void onResume() {
        super.onResume();
        this.homeKeyListener.startWatch();
    }

    public Dialog onCreateDialog(Bundle bundle) {
        super.onCreateDialog(bundle);
        Context context = getActivity();
        // Reads the UUID through the application context held by AppContextHolder, not the
        // activity. The same value is formatted into the message and later copied by the positive
        // button.
        String uuid = DeviceIdProvider2.getUuid(AppContextHolder.getInstance().getContext());
        String string = getResources().getString(R.string.hifolder_uuid, uuid);
        AlertDialog.Builder builder = HiFolderUtils.createAlertDialogBuilder(context);
        builder.setTitle(null).setMessage(string);
        // With setCancelable(false) and outside touches disabled, the two buttons and a recents
        // press are the ways shown here to close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.hifolder_copy, (dialogInterface, i) -> onCopyClick(context, uuid, dialogInterface, i));
        builder.setNegativeButton(R.string.exit_cancel, (dialogInterface, i) -> onCancelClick(dialogInterface, i));
        AlertDialog create = builder.create();
        create.setCanceledOnTouchOutside(false);
        create.setOnKeyListener((dialogInterface, i, keyEvent) -> onDialogKey(dialogInterface, i, keyEvent));
        initHomeKeyListener();
        return create;
    }
}
