/*
 * Shows a privacy statement dialog whose agree, cancel or back-key answer is passed on to
 * ProtocolCallbackRegistry, and cancels pending callbacks when the dialog goes away without an
 * answer. The userChose flag links the three answer paths with the lifecycle: onResume clears it,
 * each answer sets it, and onStop cancels every callback if it is still false. onAttach keeps the
 * context, creates a Handler and registers a close-system-dialogs receiver. A home or recent-apps
 * reason posts a dismissal 500 ms later, which cancels only this dialogId's callback. onDetach
 * unregisters the receiver.
 */
package com.huawei.hifolder.logic.uiskip.protocol.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.hifolder.R;
import com.huawei.hifolder.support.ui.DialogFactory;
import com.huawei.hifolder.ProtocolCallbackRegistry;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.GrsEnabledChecker;
import com.huawei.hifolder.support.ui.BaseDialogFragment;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

public class ProtocolDialogFragment extends BaseDialogFragment {
    private Context attachedContext;
    private Handler handler;
    private HomeKeyBroadcastReceiver homeKeyReceiver;
    /**
     * Posted only by scheduleDismiss. Posting this single instance means later home-key broadcasts
     * reuse the same runnable.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissAllowingStateLoss();
        }
    };
    /**
     * Set to true by the agree button, the cancel button, the back-key release and markUserChose.
     * Cleared in onResume and read in onStop.
     */
    private boolean userChose;

    @DialogFactory
    public static ProtocolDialogFragment createDialogFragment(Intent intent) {
        ProtocolDialogFragment dialog = new ProtocolDialogFragment();
        Bundle bundle = new Bundle();
        // The dialogId extra is copied into the arguments even when it is absent, in which case
        // the stored value is null.
        String dialogId = new SafeIntent(intent).getStringExtra("dialogId");
        bundle.putString("dialogId", dialogId);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void scheduleDismiss() {
        // The handler is created in onAttach, so before attach no dismissal is posted. The 500 ms
        // delay runs on the looper of the thread that called onAttach.
        if (handler != null) {
            handler.postDelayed(dismissRunnable, 500);
        }
    }

    private void registerHomeKeyReceiver(Context context) {
        AppLogger.info("ProtocolDialogFragment", "registerHomeKeyReceiver");
        homeKeyReceiver = new HomeKeyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // From API 33 (TIRAMISU) the overload with an export flag is used; older levels only have
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                    homeKeyReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(homeKeyReceiver, intentFilter);
        }
    }

    private void unregisterHomeKeyReceiver() {
        // If onAttach never ran, there is no context to unregister from.
        if (attachedContext == null) {
            return;
        }
        AppLogger.info("ProtocolDialogFragment", "unRegisterHomeKeyBroadcastReceiver");
        if (homeKeyReceiver != null) {
            attachedContext.unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * Only ACTION_CLOSE_SYSTEM_DIALOGS is handled. A "reason" extra of "homekey" or "recentapps",
     * matched without regard to case, schedules the delayed dismissal, and any other reason is
     * only logged.
     */
    public class HomeKeyBroadcastReceiver extends SafeBroadcastReceiver {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            String SYSTEM_REASON = "reason";
            String SYSTEM_HOME_KEY = "homekey";
            String SYSTEM_RECENT_APPS = "recentapps";
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                AppLogger.debug("ProtocolDialogFragment", "systemReason:" + reason);
                // A missing or empty reason ends handling before any dismissal is scheduled.
                if (TextUtils.isEmpty(reason)) {
                    return;
                }
                if (SYSTEM_HOME_KEY.equalsIgnoreCase(reason)) {
                    AppLogger.debug("ProtocolDialogFragment", "close dialog SYSTEM_HOME_KEY");
                    scheduleDismiss();
                } else if (SYSTEM_RECENT_APPS.equalsIgnoreCase(reason)) {
                    AppLogger.debug(
                            "ProtocolDialogFragment", "close dialog SYSTEM_RECENT_APPS");
                    scheduleDismiss();
                } else {
                    AppLogger.debug("ProtocolDialogFragment", "action=" + action);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLogger.info("ProtocolDialogFragment", "onDetach");
        // Pairs with the registration in onAttach, using the context saved there.
        unregisterHomeKeyReceiver();
    }

    /**
     * Clears the choice flag, so a later onStop treats the dialog as unanswered again. Also
     * reports PrivacyClickBroadcast(false).
     */
    @Override
    public void onResume() {
        super.onResume();
        userChose = false;
        new com.huawei.hifolder.logic.broadcast.PrivacyClickBroadcast(false).send(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug("ProtocolDialogFragment", "protocol dialog onstop=" + this);
        // Example: the fragment stops with userChose still false from onResume, so every
        // registered callback is cancelled, not just this dialogId's.
        if (!userChose) {
            AppLogger.info("ProtocolDialogFragment", "stop at unexpected status");
            ProtocolCallbackRegistry.getInstance().cancelAll();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // createDialog is the hook that ProtocolStatementDialogFragment overrides to build its own
        // dialog.
        return createDialog(savedInstanceState);
    }

    /**
     * This is also the target of the delayed home-key dismissal. After the parent's dismissal it cancels
     * only the callback for dialogId, not all of them.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        ProtocolCallbackRegistry.getInstance().cancel(dialogId);
    }

    protected Dialog createDialog(Bundle savedInstanceState) {
        AppLogger.debug("ProtocolDialogFragment", "fragment oncreate= " + this);
        // An empty View is used as the content, so the dialog shows only its title and two
        // buttons.
        View contentView = new View(getContext());
        String protocolTitle =
                getActivity().getResources().getString(R.string.privacy_statement_dialog_title);
        AlertDialog.Builder builder =
                com.huawei.hifolder.HiFolderUtils.createAlertDialogBuilder(getActivity());
        builder.setTitle(protocolTitle)
                .setMessage(null)
                .setPositiveButton(getString(R.string.agree), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // userChose is set before dismiss so that the onStop which follows does
                        // not cancel the callbacks that agreeAll has just resolved.
                        userChose = true;
                        recordProtocolAgreement();
                        ProtocolCallbackRegistry.getInstance().agreeAll();
                        dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        userChose = true;
                        ProtocolCallbackRegistry.getInstance().cancelAll();
                        dismiss();
                    }
                });
        builder.setView(contentView);
        // Because the dialog is not cancelable, the back key cannot close it on its own. The key
        // listener below handles back instead.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                int keyBack = 4;
                // The value 4 is KeyEvent.KEYCODE_BACK. Only the release acts; the press returns
                // false, so the release is the one event that cancels and dismisses.
                if (keyCode == keyBack) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        userChose = true;
                        ProtocolCallbackRegistry.getInstance().cancelAll();
                        dismiss();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        return dialog;
    }

    /**
     * Sends NoticeAgreeBroadcast. Both this class's agree button and
     * ProtocolStatementDialogFragment.onAgreeClicked call it.
     */
    protected void recordProtocolAgreement() {
        new com.huawei.hifolder.logic.broadcast.NoticeAgreeBroadcast().send(getActivity());
    }

    /**
     * Lets subclasses set the private flag before leaving the dialog, so that their own exits are
     * not treated as unanswered in onStop.
     */
    public void markUserChose() {
        userChose = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
        AppLogger.info("ProtocolDialogFragment", "onAttach");
        handler = new Handler();
        registerHomeKeyReceiver(attachedContext);
    }
}
