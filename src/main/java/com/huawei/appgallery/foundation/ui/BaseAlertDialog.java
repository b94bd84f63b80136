/*
 * Retained DialogFragment that builds an AlertDialog with a title, a message, up to three buttons
 * and an optional custom view. Title and message travel in the fragment arguments. Button
 * visibility, labels, styles and listeners are plain fields that callers set before the dialog
 * appears: visibility and the custom view are read when onCreateDialog builds the dialog, and
 * labels, styles and the key listener are read when onStart runs. Each button click reports to the
 * DialogCallback first and the DialogListener second, then dismisses the fragment. Cancel
 * notifications run before the superclass handles the cancel.
 */
package com.huawei.appgallery.foundation.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.hifolder.ActivityUtils3;
import com.huawei.hifolder.DialogCallback;
import com.huawei.hifolder.DialogShowListener;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.Action;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.R;
import com.huawei.hifolder.ViewStyleUtils;
import com.huawei.hifolder.WindowUtils;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.HashMap;
import java.util.Map;

public class BaseAlertDialog extends DialogFragment {

    /**
     * Instantiates the given subclass through its no-arg constructor and stores title and message
     * under the keys that createBuilder reads back. If instantiation fails, the result is a plain
     * BaseAlertDialog without those arguments.
     */
    public static <T extends BaseAlertDialog> BaseAlertDialog createInstance(Context context, Class<T> clz,
        CharSequence tileContent, CharSequence content) {
        BaseAlertDialog dialog = null;
        try {
            dialog = clz.newInstance();
            Bundle bundle = new Bundle();
            bundle.putCharSequence("tileContent", tileContent);
            bundle.putCharSequence("content", content);
            dialog.setArguments(bundle);
        } catch (Fragment.InstantiationException | java.lang.InstantiationException | IllegalAccessException e) {
            dialog = new BaseAlertDialog();
        }
        return dialog;
    }

    public static <T extends BaseAlertDialog> BaseAlertDialog create(CharSequence tileContent, CharSequence content) {
        return createInstance(null, BaseAlertDialog.class, tileContent, content);
    }

    /**
     * Handed to the builder. onDestroyView detaches it from its parent so the retained fragment
     * can add it to the next dialog it builds.
     */
    protected View contentView;

    protected CharSequence positiveText;

    protected CharSequence neutralText;

    protected CharSequence negativeText;

    protected CharSequence titleText;

    protected CharSequence messageText;

    /**
     * Visibility is compared only against View.VISIBLE when the builder is made, so GONE and
     * INVISIBLE both leave the button out. The neutral button is left out by default.
     */
    protected int positiveVisibility = View.VISIBLE;

    protected int negativeVisibility = View.VISIBLE;

    protected int neutralVisibility = View.GONE;

    /**
     * Keyed by DialogInterface button constants such as BUTTON_POSITIVE, and applied in onStart.
     */
    private Map<Integer, ButtonStyle> buttonStyles = new HashMap<>();

    private DialogInterface.OnCancelListener cancelListener;

    private DialogInterface.OnDismissListener dismissListener = null;

    private DialogInterface.OnKeyListener keyListener;

    public DialogCallback callback;

    public DialogListener dialogListener;

    private Action cancelHandler = null;

    /**
     * Runs from onStart after super.onStart has shown the dialog, because AlertDialog buttons
     * exist only once the dialog is created. Only an AlertDialog is styled, and null styles or
     * missing buttons are skipped.
     */
    private void applyButtonStyles(Dialog dialog) {
        if (buttonStyles.size() <= 0) {
            return;
        }

        AlertDialog alertDialog = null;
        if (dialog != null && dialog instanceof AlertDialog) {
            alertDialog = (AlertDialog) dialog;
        }
        if (alertDialog == null) {
            return;
        }

        for (Map.Entry<Integer, ButtonStyle> entry : buttonStyles.entrySet()) {
            int buttonType = entry.getKey();
            ButtonStyle buttonStyle = entry.getValue();
            if (buttonStyle == null) {
                continue;
            }
            Button btn = alertDialog.getButton(buttonType);
            if (btn == null) {
                continue;
            }

            // Zero in either field means unset, so the button keeps its own color or background.
            if (buttonStyle.getTextColor() != 0) {
                btn.setTextColor(buttonStyle.getTextColor());
            }

            if (buttonStyle.getBackgroundRes() != 0) {
                btn.setBackgroundResource(buttonStyle.getBackgroundRes());
            }
        }
    }

    /**
     * Holds a color int and a drawable resource id. Both default to zero, which applyButtonStyles
     * treats as not set.
     */
    public static class ButtonStyle {

        private int textColor;

        private int backgroundRes;

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }
    }

    private void onNegativeClicked(DialogInterface dialogInterface) {
        if (null != callback) {
            callback.onNegativeClick();
        }

        if (null != dialogListener) {
            dialogListener.onDialogButtonClick(getActivity(), dialogInterface, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /**
     * The builder labels the positive and negative buttons with fixed string resources. This
     * method replaces those labels with any non-empty custom text once the buttons exist and
     * restyles the text through ViewStyleUtils. A null or empty text keeps the builder's label.
     */
    private void applyButtonTexts(Dialog dialog) {

        AlertDialog alertDialog = null;
        if (dialog != null && dialog instanceof AlertDialog) {
            alertDialog = (AlertDialog) dialog;
        }
        if (alertDialog == null) {
            return;
        }

        Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (btn != null && !TextUtils.isEmpty(positiveText)) {
            btn.setText(positiveText);
            ViewStyleUtils.setButtonTextStyle(LauncherConfig.getInstance().getContext(), btn, positiveText.toString());
        }

        btn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (btn != null && !TextUtils.isEmpty(negativeText)) {
            btn.setText(negativeText);
            ViewStyleUtils.setButtonTextStyle(LauncherConfig.getInstance().getContext(), btn, negativeText.toString());
        }

        btn = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (btn != null && !TextUtils.isEmpty(neutralText)) {
            btn.setText(neutralText);
            ViewStyleUtils.setButtonTextStyle(LauncherConfig.getInstance().getContext(), btn, neutralText.toString());
        }

    }

    private void onNeutralClicked(DialogInterface dialogInterface) {
        if (null != callback) {
            callback.onNeutralClick();
        }

        if (null != dialogListener) {
            dialogListener.onDialogButtonClick(getActivity(), dialogInterface, DialogInterface.BUTTON_NEUTRAL);
        }
    }

    private void onPositiveClicked(DialogInterface dialogInterface) {
        if (null != callback) {
            callback.onPositiveClick();
        }

        if (null != dialogListener) {
            dialogListener.onDialogButtonClick(getActivity(), dialogInterface, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * Called from onCreateDialog, so visibility flags and contentView must be set before the
     * dialog is first shown. An empty message is passed as null, so no message is set.
     */
    protected AlertDialog.Builder createBuilder(Context context) {
        AlertDialog.Builder builder = HiFolderUtils.createAlertDialogBuilder(context);

        Bundle bundle = getArguments();
        SafeBundle safeBundle = new SafeBundle(bundle);
        titleText = safeBundle.c("tileContent");
        messageText = safeBundle.c("content");

        builder.setTitle(titleText);
        builder.setMessage(TextUtils.isEmpty(messageText) ? null : messageText);

        if (positiveVisibility == View.VISIBLE) {
            builder.setPositiveButton(R.string.exit_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A click that arrives after the activity is destroyed is dropped without
                    // notifying anyone or dismissing.
                    if (ActivityUtils3.isDestroyed(getActivity())) {
                        return;
                    }
                    onPositiveClicked(dialog);
                    try {
                        // dismissAllowingStateLoss lets the dismissal proceed even after the
                        // activity has saved its state. Any IllegalStateException it still throws
                        // is only logged.
                        dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        Logger2.error("BaseAlertDialogEx", e.toString());
                    }
                }
            });
        }

        if (negativeVisibility == View.VISIBLE) {
            builder.setNegativeButton(R.string.exit_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (ActivityUtils3.isDestroyed(getActivity())) {
                        return;
                    }
                    onNegativeClicked(dialog);
                    try {
                        dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        Logger2.error("BaseAlertDialogEx", e.toString());
                    }
                }
            });
        }

        if (neutralVisibility == View.VISIBLE) {
            // Unlike the other two buttons, the neutral label comes straight from neutralText, so
            // that text must be set before the dialog is built.
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (ActivityUtils3.isDestroyed(getActivity())) {
                        return;
                    }
                    onNeutralClicked(dialog);
                    try {
                        dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        Logger2.error("BaseAlertDialogEx", e.toString());
                    }
                }
            });
        }

        if (contentView != null) {
            builder.setView(contentView);
        }

        return builder;
    }

    /**
     * Takes a DialogInterface button constant, and unknown types are only logged. It has an effect
     * only if called before onCreateDialog runs.
     */
    public void setButtonVisible(int type, int visibility) {
        if (type == DialogInterface.BUTTON_POSITIVE) {
            positiveVisibility = visibility;
        } else if (type == DialogInterface.BUTTON_NEGATIVE) {
            negativeVisibility = visibility;
        } else if (type == DialogInterface.BUTTON_NEUTRAL) {
            neutralVisibility = visibility;
        } else {
            Logger2.debug("BaseAlertDialogEx", "setButtonVisible");
        }
    }

    public void setButtonStyle(int buttonType, ButtonStyle buttonStyle) {
        buttonStyles.put(buttonType, buttonStyle);
    }

    /**
     * Positive and negative texts are applied in onStart, while the neutral text is used when the
     * builder is made. Unknown types are only logged.
     */
    public void setButtonText(int type, CharSequence text) {
        if (type == DialogInterface.BUTTON_POSITIVE) {
            positiveText = text;
        } else if (type == DialogInterface.BUTTON_NEGATIVE) {
            negativeText = text;
        } else if (type == DialogInterface.BUTTON_NEUTRAL) {
            neutralText = text;
        } else {
            Logger2.debug("BaseAlertDialogEx", "buttonType=" + type);
        }
    }

    public void show2(Context context, DialogShowListener.Callback listener) {
        showDialog(context, BaseAlertDialog.class.getSimpleName());
    }

    /**
     * Requires an Activity context and a fragment not yet added. It does nothing once the activity
     * is destroyed.
     */
    public void showDialog(Context ctx, String tag) {
        if (ctx == null || !(ctx instanceof Activity) || isAdded()) {
            Logger2.error("BaseAlertDialogEx", "context instance type isn't FragmentActivity, instance:" + ctx
                + ",isAdded: " + isAdded());
            return;
        }
        Activity activity = (Activity) ctx;
        if (ActivityUtils3.isDestroyed(activity)) {
            return;
        }

        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag(tag);
        // An earlier fragment under the same tag is removed only when it is not added. One that is
        // still added stays in place.
        if (prev != null) {
            if (!prev.isAdded()) {
                ft.remove(prev);
            }
        }
        // Putting the transaction on the back stack lets the back key pop it, which removes the
        // dialog.
        ft.addToBackStack(null);
        // show commits the transaction. An IllegalStateException, such as a commit after the
        // activity saved its state, is logged and the dialog is not shown.
        try {
            show(ft, tag);
        } catch (IllegalStateException e) {
            Logger2.error("BaseAlertDialogEx", "show dialog error " + e.toString());
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        this.keyListener = listener;
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The handler and listeners run before super.onCancel, so they see the cancel before the
     * fragment's own handling.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelHandler != null) {
            cancelHandler.execute();
        }

        if (null != cancelListener) {
            cancelListener.onCancel(dialog);
        }

        if (dialogListener != null) {
            dialogListener.onDialogCancel(getActivity(), dialog);
        }
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance across configuration changes keeps listeners, texts and
        // contentView, which live only in fields and would be lost if the fragment were recreated.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = createBuilder(getActivity()).create();
        WindowUtils.adjustWindow(dialog.getWindow());
        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // DialogFragment.onDestroyView dismisses the dialog. Clearing the dismiss message first
        // keeps that dismissal from reaching onDismiss during a configuration change, so the
        // retained fragment is not removed.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();

        // A view can have only one parent, so contentView is detached here before the dialog built
        // after recreation adds it.
        if (contentView != null) {
            ViewGroup contentParent = (ViewGroup) contentView.getParent();
            if (contentParent != null) {
                contentParent.removeView(contentView);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Exceptions from the superclass dismissal or the dismiss listener are logged at debug
        // level and swallowed. If super throws, the listener is skipped.
        try {
            super.onDismiss(dialog);
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        } catch (Exception e) {
            Logger2.debug("BaseAlertDialogEx", "onDismiss error", e);
        }
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, and that must happen before the button texts and styles
        // below can find the buttons.
        super.onStart();
        Dialog dialog = getDialog();
        ViewStyleUtils.setDialogStyle(dialog);
        WindowUtils.adjustWindow(dialog == null ? null : dialog.getWindow());
        applyButtonTexts(dialog);
        applyButtonStyles(dialog);
        // The key listener is set on every start, so a dialog rebuilt for the retained fragment
        // gets it too.
        if (dialog != null && keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
    }
}
