/*
 * Builds a non-cancelable alert whose texts come from an Intent and reports the user's answer for
 * its dialogId to ProtocolCallbackRegistry. The positive button calls agree, while the negative
 * button and the back key call cancel. Each is followed by notifyDialogClosed.
 */
package com.huawei.hifolder.support.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.huawei.hifolder.R;
import com.huawei.hifolder.support.ui.DialogFactory;
import com.huawei.hifolder.BundleReader;
import com.huawei.hifolder.ProtocolCallbackRegistry;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.support.ui.BaseDialogFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Alert dialog fragment
 */
public class AlertDialogFragment extends BaseDialogFragment {
    @DialogFactory
    public static AlertDialogFragment createDialogFragment(Intent intent) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        // Wraps the intent in SafeIntent and copies its five string extras into the fragment
        // arguments, which onCreateDialog reads back under the same keys.
        SafeIntent safeIntent = new SafeIntent(intent);
        Bundle bundle = new Bundle();
        bundle.putString("dialogId", safeIntent.getStringExtra("dialogId"));
        bundle.putString("message", safeIntent.getStringExtra("message"));
        bundle.putString("title", safeIntent.getStringExtra("title"));
        bundle.putString("negative_title", safeIntent.getStringExtra("negative_title"));
        bundle.putString("positive_title", safeIntent.getStringExtra("positive_title"));
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Called only so that the base class sets dialogId from the arguments; the dialog it
        // returns is discarded.
        super.onCreateDialog(savedInstanceState);
        Bundle bundle = getArguments();
        BundleReader reader = new BundleReader(bundle);
        String message = reader.getString("message");
        String title = reader.getString("title");
        String positiveTitle = reader.getString("positive_title");
        String negativeTitle = reader.getString("negative_title");

        // An empty or absent button title falls back to the ok or cancel string resource.
        String positive_title = TextUtils.isEmpty(positiveTitle) ? getString(R.string.ok) : positiveTitle;
        String negative_title = TextUtils.isEmpty(negativeTitle) ? getString(R.string.cancel) : negativeTitle;
        AlertDialog.Builder builder = HiFolderUtils.createAlertDialogBuilder(getActivity());
        builder.setTitle(title).setMessage(message).setPositiveButton(positive_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ProtocolCallbackRegistry.getInstance().agree(dialogId);
                notifyDialogClosed();
            }
        }).setNegativeButton(negative_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ProtocolCallbackRegistry.getInstance().cancel(dialogId);
                notifyDialogClosed();
            }
        });
        // Cancelable is false on both the builder and the dialog, and outside touches do not
        // cancel it. This way a back press or a stray touch cannot close it without a result being
        // reported.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of the back key acts, so one press reports cancel once. The
                // key-down event returns false and passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ProtocolCallbackRegistry.getInstance().cancel(dialogId);
                    notifyDialogClosed();
                    return true;
                }
                return false;
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
