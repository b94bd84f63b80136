/*
 * Builds and shows an AlertDialog inside a DialogFragment whose instance is retained across
 * configuration changes. Title and message come from the fragment arguments written by
 * createWithArguments. Button texts, visibility, styles, a custom view and listeners are held in
 * fields that must be set before showing. onCreateDialog builds the dialog through createBuilder,
 * which adds only the visible buttons, each with a default label. onStart applies custom texts,
 * styles and the key listener once super.onStart has shown the dialog and its buttons exist. A
 * button click notifies buttonListener, then resultCallback, and dismisses the fragment, while
 * showInActivity adds the fragment to the host Activity through a back-stack transaction.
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
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.hifolder.ActivityStateUtils;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.BundleReader;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.DialogActionListener;
import com.huawei.hifolder.DialogUtil;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.NoApkAppWarnDialog;
import com.huawei.hifolder.R;
import com.huawei.hifolder.DialogButtonCallback;
import com.huawei.hifolder.WindowUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Base dialog fragment that builds an AlertDialog with a title, a message, up to three buttons
 * and an optional custom view. Button texts, visibility and styles can be customized.
 */
public class BaseAlertDialogFragment extends DialogFragment {

    /**
     * The button style used to customize button properties<br>
     * Holds the button text color and button background resource<br>
     */
    public static class ButtonStyle {

        /**
         * Both fields default to 0, which applyButtonStyles reads as "not set" and does not apply.
         */
        private int textColor;
        private int backgroundResource;

        /**
         * Get the button background resource
         *
         * @return button background resource
         */
        public int getBackgroundResource() {
            return backgroundResource;
        }

        /**
         * Get the button text color
         *
         * @return button text color
         */
        public int getTextColor() {
            return this.textColor;
        }

        /**
         * Set the button text color
         *
         * @param textColor button text color
         */
        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        /**
         * Set the button background resource
         *
         * @param backgroundResource button background resource
         */
        public void setBackgroundResource(int backgroundResource) {
            this.backgroundResource = backgroundResource;
        }
    }

    /**
     * Argument keys under which createWithArguments stores the title and message, and from which
     * createBuilder reads them back.
     */
    protected static final String TILE_CONTENT = "tileContent";
    protected static final String CONTENT = "content";

    /**
     * createBuilder overwrites title and message from the arguments on every build, so values
     * assigned here before the dialog is built are replaced.
     */
    protected CharSequence title;
    protected CharSequence message;
    /**
     * Positive and negative texts are applied in onStart over the default labels. neutralText is
     * passed straight to the builder, so it must be set before the dialog is created.
     */
    protected CharSequence positiveText;
    protected CharSequence negativeText;
    protected CharSequence neutralText;

    /**
     * createBuilder adds a button only for View.VISIBLE, so any other value, such as GONE or
     * INVISIBLE, leaves that button out. These values are read only when the dialog is built.
     */
    protected int positiveVisibility = View.VISIBLE;
    protected int negativeVisibility = View.VISIBLE;
    protected int neutralVisibility = View.GONE;

    /**
     * Handed to every dialog that createBuilder builds. onDestroyView detaches it from its old
     * parent so the next dialog can take it.
     */
    protected View customView;

    /**
     * Keyed by DialogInterface button type; a second style for the same type replaces the first.
     */
    private Map<Integer, ButtonStyle> buttonStyles = new HashMap<>();

    /**
     * Notified after buttonListener on a click and after cancelListener on a cancel; each caller
     * reads it into a local before use.
     */
    public DialogActionListener resultCallback;
    private OnDismissListener dismissListener = null;
    private OnCancelListener cancelListener;
    private OnKeyListener keyListener;
    public DialogButtonCallback buttonListener;

    public BaseAlertDialogFragment() {
    }

    /**
     * Runs from onStart and does nothing for an empty map or a dialog that is not an AlertDialog.
     * Example: a style under key -1 with text colour 0xFFFF0000 and background 0 changes the
     * positive button's text colour and leaves its background as it is.
     */
    private void applyButtonStyles(Dialog dialog) {

        if (buttonStyles.size() <= 0) {
            return;
        }

        AlertDialog alertDialog = null;
        if (dialog != null && (dialog instanceof AlertDialog)) {
            alertDialog = (AlertDialog) dialog;
        }
        if (alertDialog == null) {
            return;
        }
        for (Entry<Integer, ButtonStyle> entry : buttonStyles.entrySet()) {
            int buttonType = entry.getKey();
            ButtonStyle style = entry.getValue();
            if (style == null) {
                continue;
            }

            // A button type for which getButton returns null is skipped.
            Button button = alertDialog.getButton(buttonType);
            if (button == null) {
                continue;
            }

            if (style.getTextColor() != 0) {
                button.setTextColor(style.getTextColor());
            }
            if (style.getBackgroundResource() != 0) {
                button.setBackgroundResource(style.getBackgroundResource());
            }

        }
    }

    /**
     * The negative button triggers buttonListener.onNegativeClick(), the positive one
     * onPositiveClick() and the neutral one onNeutralClick(); each runs before resultCallback.
     */
    private void notifyNegativeClick(DialogInterface dialog) {
        if (buttonListener != null) {
            buttonListener.onNegativeClick();
        }
        DialogActionListener callback = resultCallback;
        if (callback != null) {
            callback.onDialogButtonClick(getActivity(), dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    private void notifyNeutralClick(DialogInterface dialog) {
        if (buttonListener != null) {
            buttonListener.onNeutralClick();
        }
        DialogActionListener callback = resultCallback;
        if (callback != null) {
            callback.onDialogButtonClick(getActivity(), dialog, DialogInterface.BUTTON_NEUTRAL);
        }
    }

    /**
     * Instantiates type through its no-argument constructor and stores title and text under the
     * two argument keys. If instantiation throws one of the caught exceptions, a plain
     * BaseAlertDialogFragment without arguments is returned. The result is typed as the base
     * class, so callers must cast it to reach a subclass.
     */
    public static <T extends BaseAlertDialogFragment> BaseAlertDialogFragment createWithArguments(
            Context context, Class<T> type, CharSequence title, CharSequence text) {
        BaseAlertDialogFragment ex;
        try {
            ex = type.newInstance();
            Bundle args = new Bundle();
            args.putCharSequence(TILE_CONTENT, title);
            args.putCharSequence(CONTENT, text);
            ex.setArguments(args);
        } catch (Fragment.InstantiationException | java.lang.InstantiationException
                | IllegalAccessException e) {
            ex = new BaseAlertDialogFragment();
        }
        return ex;
    }

    /**
     * Builds a plain BaseAlertDialogFragment with the given title and message stored as its
     * arguments.
     */
    public static <T extends BaseAlertDialogFragment> BaseAlertDialogFragment create(
            CharSequence title, CharSequence text) {

        return BaseAlertDialogFragment.createWithArguments(null, BaseAlertDialogFragment.class,
                title, text);
    }

    private void notifyPositiveClick(DialogInterface dialog) {

        if (buttonListener != null) {
            buttonListener.onPositiveClick();
        }

        DialogActionListener callback = resultCallback;
        if (callback != null) {
            callback.onDialogButtonClick(getActivity(), dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * Runs from onStart, after the buttons exist. A null or empty custom text keeps the label set
     * by createBuilder; for example, a positiveText of "" leaves the exit_confirm string in place.
     * Each text that is applied is also passed to DialogUtil.highlightTipButton with the
     * application context.
     */
    private void applyButtonTexts(Dialog dialog) {
        AlertDialog alertDialog = null;

        if (dialog != null && (dialog instanceof AlertDialog)) {
            alertDialog = (AlertDialog) dialog;
        }
        if (alertDialog == null) {
            return;
        }
        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null && !TextUtils.isEmpty(positiveText)) {
            button.setText(positiveText);
            DialogUtil.highlightTipButton(AppContextHolder.getInstance().getContext(), button,
                    positiveText.toString());
        }

        button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button != null && !TextUtils.isEmpty(negativeText)) {
            button.setText(negativeText);
            DialogUtil.highlightTipButton(AppContextHolder.getInstance().getContext(), button,
                    negativeText.toString());
        }

        button = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (button != null && !TextUtils.isEmpty(neutralText)) {
            button.setText(neutralText);
            DialogUtil.highlightTipButton(AppContextHolder.getInstance().getContext(), button,
                    neutralText.toString());
        }
    }

    /**
     * Set the style of button
     *
     * @param buttonType the button type, BUTTON_POSITIVE id -1, BUTTON_NEGATIVE id -2
     * @param buttonStyle the style for that one button
     */
    public void setButtonStyle(int buttonType, ButtonStyle buttonStyle) {
        // Styles are applied only in onStart, so a style set while the dialog is already started
        // shows only after the next start.
        buttonStyles.put(buttonType, buttonStyle);
    }

    /**
     * Set a custom view displayed in the dialog.<br>
     *
     * @param view The view to show in the dialog.
     */
    public void setCustomView(View view) {
        // Must be set before onCreateDialog, because createBuilder is the only place that reads
        // it.
        customView = view;
    }

    /**
     *
     * create AlertDialog.Builder
     */

    protected AlertDialog.Builder createBuilder(Context context) {
        // The arguments are read on every build, so a dialog rebuilt after a configuration change
        // shows the same title and message.
        AlertDialog.Builder builder = HiFolderUtils.createAlertDialogBuilder(context);
        Bundle bd = getArguments();
        BundleReader arguments = new BundleReader(bd);
        title = arguments.getCharSequence(TILE_CONTENT);
        message = arguments.getCharSequence(CONTENT);
        builder.setTitle(title);

        // An empty message is passed to the builder as null instead of as empty text.
        if (TextUtils.isEmpty(message)) {
            builder.setMessage(null);
        } else {
            builder.setMessage(message);
        }

        if (positiveVisibility == View.VISIBLE) {
            // This resource is the default label; a non-empty positiveText replaces it in onStart.
            builder.setPositiveButton(R.string.exit_confirm, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // While the host activity is unavailable the click is ignored: no listener
                    // runs and the fragment is not dismissed.
                    if (ActivityStateUtils.isActivityUnavailable(getActivity())) {
                        return;
                    }
                    notifyPositiveClick(dialog);
                    try {
                        // Allowing state loss lets the dismissal go through even after the
                        // activity state has been saved. Any IllegalStateException that is still
                        // raised is logged instead of thrown.
                        dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        Logger2.warn("BaseAlertDialogEx", e.toString());
                    }
                }
            });
        }

        if (negativeVisibility == View.VISIBLE) {
            builder.setNegativeButton(R.string.exit_cancel, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (ActivityStateUtils.isActivityUnavailable(getActivity())) {
                        return;
                    }
                    notifyNegativeClick(dialog);
                    try {
                        dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        Logger2.warn("BaseAlertDialogEx", e.toString());
                    }

                }
            });
        }

        if (neutralVisibility == View.VISIBLE) {
            // neutralText is used directly as the label at build time; it is not replaced later in
            // onStart.
            builder.setNeutralButton(neutralText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (ActivityStateUtils.isActivityUnavailable(getActivity())) {
                        return;
                    }
                    notifyNeutralClick(dialog);
                    try {
                        dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        Logger2.warn("BaseAlertDialogEx", e.toString());
                    }
                }
            });
        }
        if (customView != null) {
            builder.setView(customView);
        }
        return builder;
    }

    /**
     * Set the custom text of button
     *
     * @param buttonType
     * @param buttonText
     */
    public void setButtonText(int buttonType, CharSequence buttonText) {
        // Expects a DialogInterface button type: -1 positive, -2 negative or -3 neutral. Any other
        // value is only logged. Positive and negative texts take effect at the next onStart, while
        // the neutral text is read when the dialog is built.
        if (buttonType == DialogInterface.BUTTON_POSITIVE) {
            positiveText = buttonText;
        } else if (buttonType == DialogInterface.BUTTON_NEGATIVE) {
            negativeText = buttonText;
        } else if (buttonType == DialogInterface.BUTTON_NEUTRAL) {
            neutralText = buttonText;
        } else {
            Logger2.info("BaseAlertDialogEx", "buttonType=" + buttonType);
        }
    }

    /**
     * Show or hide the dialog button
     *
     * @param buttonType
     * (-1,-2,-3) ,the value of {@link DialogInterface}.BUTTON_POSITIVE,
     * {@link DialogInterface}.BUTTON_NEGATIVE and {@link DialogInterface}.BUTTON_NEUTRAL
     * @param visible
     * (
     * {@link View}.VISIBLE,{@link View}.GONE)
     */
    public void setButtonVisible(int buttonType, int visible) {
        // An unknown type is logged and ignored. Visibility is read only in createBuilder, so it
        // must be set before the dialog is created.
        if (buttonType == DialogInterface.BUTTON_POSITIVE) {
            positiveVisibility = visible;
        } else if (buttonType == DialogInterface.BUTTON_NEGATIVE) {
            negativeVisibility = visible;
        } else if (buttonType == DialogInterface.BUTTON_NEUTRAL) {
            neutralVisibility = visible;
        } else {
            Logger2.info("BaseAlertDialogEx", "setButtonVisible");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The call order is cancelListener, then resultCallback, then the DialogFragment base
        // handling.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
        DialogActionListener callback = resultCallback;
        if (callback != null) {
            callback.onDialogCancel(getActivity(), dialog);
        }
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its listeners, texts and custom view, across configuration
        // changes; onDestroyView depends on this setting.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built against the hosting activity. WindowUtils.adjustWindow is applied
        // here and again on each onStart.
        AlertDialog.Builder builder = createBuilder(getActivity());
        Dialog dialog = builder.create();
        WindowUtils.adjustWindow(dialog.getWindow());
        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // With a retained instance, the dialog is torn down on a configuration change. Clearing
        // its dismiss message keeps that teardown from reaching onDismiss and removing the
        // fragment.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();

        // The view may still sit in the old dialog's layout, and a View that already has a parent
        // cannot be added to another one. It is therefore detached here.
        if (customView != null) {
            ViewGroup parent = (ViewGroup) customView.getParent();
            if (parent != null) {
                parent.removeView(customView);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss runs first. An exception from it or from dismissListener is logged and
        // swallowed, and if super throws, the listener is not called.
        try {
            super.onDismiss(dialog);
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        } catch (Exception e) {
            Logger2.error("BaseAlertDialogEx", "onDismiss error", e);
        }
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so its buttons exist from here on. Texts and styles are
        // therefore applied after this call, and again on every start.
        super.onStart();
        Dialog dialog = getDialog();
        DialogUtil.setDialogButtonsAllCaps(dialog);
        WindowUtils.adjustWindow(dialog == null ? null : dialog.getWindow());
        applyButtonTexts(dialog);
        applyButtonStyles(dialog);
        // The key listener is attached on every start, which replaces any listener set on the
        // dialog earlier.
        if (dialog != null && keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
    }

    /**
     * When the dialog cancel, callback will be notified
     *
     */
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        cancelListener = onCancelListener;
    }

    /**
     * When a dialog button is clicked or the dialog is cancelled, the callback will be notified
     *
     */
    public void setResultCallback(DialogActionListener callback) {
        resultCallback = callback;
    }

    /**
     * When the dialog is dismissed, the listener will be notified
     *
     */
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setOnKeyListener(OnKeyListener listener) {
        keyListener = listener;
    }

    public void setButtonListener(DialogButtonCallback listener) {
        buttonListener = listener;
    }

    /**
     * The tag is the simple name of the runtime class, so each subclass gets its own tag; for
     * example, a subclass named FooDialog is shown under "FooDialog".
     */
    public void showDialog(Context context, NoApkAppWarnDialog.Callback callback) {
        showCallback = callback;

        showInActivity(context, getClass().getSimpleName());
    }

    private NoApkAppWarnDialog.Callback showCallback;

    /**
     * Shows this dialog in the given activity under the given tag. The context must be an
     * Activity, otherwise nothing is shown.
     *
     * @param context the context of the activity which is to host the dialog
     * @param tag the fragment tag
     */
    public void showInActivity(Context context, String tag) {
        // Only an Activity host is accepted, and a fragment that is already added is not shown a
        // second time.
        if (context == null || (!(context instanceof Activity)) || isAdded()) {
            Logger2.warn("BaseAlertDialogEx",
                    "context instance type isn't FragmentActivity, instance:" + context
                            + ",isAdded: " + isAdded());
            return;
        }
        Activity activity = (Activity) context;
        if (ActivityStateUtils.isActivityUnavailable(activity)) {
            return;
        }
        FragmentTransaction fragmentTransaction = activity.getFragmentManager()
                .beginTransaction();
        // A fragment under the same tag that is not added is removed in this same transaction; one
        // that is added stays in place.
        Fragment prev = activity.getFragmentManager().findFragmentByTag(tag);
        if (prev != null && !prev.isAdded()) {
            fragmentTransaction.remove(prev);
        }
        // Because show records this back-stack entry, dismissing the dialog pops the entry, and
        // the back key removes the dialog.
        fragmentTransaction.addToBackStack(null);
        try {
            // show commits the transaction. If that throws IllegalStateException, for example
            // because the activity state was already saved, it is logged and nothing is shown.
            show(fragmentTransaction, tag);
        } catch (IllegalStateException e) {
            Logger2.warn("BaseAlertDialogEx", "show dialog error " + e.toString());
        }
    }
}
