/*
 * Shows a dialog described by a DialogBuilder inside its own activity. DialogBuilder.show stores
 * the builder in ObjectRegistry and starts this activity with the id. onCreate reads the builder
 * back, builds a BaseAlertDialogFragment from its text, colors, listeners and styles, and shows
 * it. When the builder's countdown is positive, DialogHandler ticks once a second, writes the
 * remaining count into the chosen button's label and clicks that button when the count runs out.
 * The activity finishes when the dialog is dismissed, the screen turns off, the recent-apps key is
 * pressed or the configuration changes, and onDestroy stops the countdown, dismisses the dialog
 * and frees the registry entry.
 */
package com.huawei.appgallery.foundation.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.hifolder.DisplaySafeInsetsUtils;
import com.huawei.hifolder.HomeKeyListener;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.DialogButtonCallback;
import com.huawei.hifolder.logic.broadcast.ScreenListener;
import com.huawei.hifolder.StatusBarColor;
import com.huawei.hifolder.WindowUtils;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DialogActivity extends SafeActivity {
    /**
     * Looked up from ObjectRegistry in onCreate. It is null only when no builder was found, and in
     * that case the activity finishes at once.
     */
    private DialogBuilder builder;
    private BaseAlertDialogFragment dialogFragment = null;
    /**
     * Created only when the countdown is positive, so it may stay null; onDestroy checks for that.
     */
    private DialogHandler handler;
    private HomeKeyListener homeWatcher;
    private ScreenListener recentWatcher;
    /**
     * Registry id read from the launch intent, 0 when the extra is missing. onDestroy uses it to
     * remove the builder.
     */
    private long taskId;

    private static class DialogHandler extends Handler {
        /**
         * Weak, so queued messages do not keep a finished activity alive; handleMessage does
         * nothing once the reference is cleared.
         */
        private final WeakReference<DialogActivity> activityRef;

        DialogHandler(DialogActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        /**
         * Only the builder's auto-dismiss button gets new text. The updateXButton call resets the
         * fragment's stored text to the plain label and returns the label with the count, which is
         * written straight onto the shown button.
         */
        private void updateButtonText(DialogActivity activity, AlertDialog dialog) {
            if (DialogInterface.BUTTON_POSITIVE == activity.builder.autoDismissButton) {
                TextView button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null) {
                    button.setText(activity.updatePositiveButton(activity.dialogFragment));
                }
            } else if (DialogInterface.BUTTON_NEGATIVE == activity.builder.autoDismissButton) {
                TextView button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (button2 != null) {
                    button2.setText(activity.updateNegativeButton(activity.dialogFragment));
                }
            } else if (DialogInterface.BUTTON_NEUTRAL == activity.builder.autoDismissButton) {
                TextView button3 = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                if (button3 != null) {
                    button3.setText(activity.updateNeutralButton(activity.dialogFragment));
                }
            } else {
                Logger2.debug("DialogActivity", "handlerAlertDialog");
            }
        }

        // Message 101 ticks the countdown once a second; at the end the chosen button is clicked.
        @Override
        public void handleMessage(Message msg) {
            View button;
            DialogActivity activity = this.activityRef.get();
            // Another message id, a finishing activity, or a missing builder or fragment ends the
            // countdown, because no further message is queued.
            if (!(activity == null || activity.isFinishing() || msg.what != 101 || activity.builder == null || activity.dialogFragment == null)) {
                // Example with countdown 3: the first message arrives at once and leaves 2, then 1
                // and 0 follow one second apart, each shown on the button. The fourth tick, about
                // three seconds after showing, leaves -1 and clicks the button.
                activity.builder.countdown--;
                if (activity.builder.countdown >= 0) {
                    Dialog dialog = activity.dialogFragment.getDialog();
                    if (dialog instanceof AlertDialog) {
                        updateButtonText(activity, (AlertDialog) dialog);
                    }
                    // Removing pending ticks first keeps a single message queued, so the count
                    // never drops faster than once a second.
                    removeMessages(101);
                    sendEmptyMessageDelayed(101, 1000);
                    return;
                }
                Dialog dialog = activity.dialogFragment.getDialog();
                if ((dialog instanceof AlertDialog) && (button = ((AlertDialog) dialog).getButton(activity.builder.autoDismissButton)) != null) {
                    button.performClick();
                }
            }
        }
    }

    /**
     * Holds the dialog's content and callbacks. An instance stays in ObjectRegistry while the
     * activity lives, and the activity reads its fields directly.
     */
    public static class DialogBuilder {
        private CharSequence title;
        private CharSequence message;
        private View customView;
        private CharSequence positiveText;
        private int positiveColor;
        private CharSequence negativeText;
        private int negativeColor;
        private CharSequence neutralText;
        private int neutralColor;
        private ButtonClickCallback listener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnKeyListener keyListener;
        private int intentFlags;
        private WeakReference<DialogFragment> fragmentRef;
        /**
         * Seconds before the auto-dismiss button is clicked. Values of 0 or below, including the
         * default -1, start no countdown.
         */
        private int countdown = -1;
        /**
         * DialogInterface button id that the countdown labels and clicks; defaults to the negative
         * button.
         */
        private int autoDismissButton = DialogInterface.BUTTON_NEGATIVE;
        private boolean cancelable = true;
        /**
         * Per-button styles keyed by DialogInterface button id, applied to the fragment in
         * showDialog.
         */
        private Map<Integer, BaseAlertDialogFragment.ButtonStyle> customButtons = new HashMap();
        /**
         * Used to resolve string resources and to start the activity.
         */
        private Context context;
        /**
         * Fragment tag passed to showInActivity and also written to the log.
         */
        private String tag;

        public DialogBuilder(Context context, String tag) {
            this.context = context;
            this.tag = tag;
        }

        private void setFragment(DialogFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        private void clearFragment() {
            // fragmentRef is null until setFragment runs, so this relies on showDialog having
            // completed.
            this.fragmentRef.clear();
        }

        /**
         * Ids other than the three DialogInterface button constants are logged and ignored.
         */
        public DialogBuilder setButtonText(int type, CharSequence text) {
            if (type == DialogInterface.BUTTON_POSITIVE) {
                this.positiveText = text;
            } else if (type == DialogInterface.BUTTON_NEGATIVE) {
                this.negativeText = text;
            } else if (type == DialogInterface.BUTTON_NEUTRAL) {
                this.neutralText = text;
            } else {
                Logger2.warn("DialogActivity", "buttonType=" + type);
            }
            return this;
        }

        public DialogBuilder setButtonTextRes(int type, int textRes) {
            // Resolves the resource immediately with the builder's context, so the text is fixed
            // at this point.
            return setButtonText(type, this.context.getString(textRes));
        }

        public DialogBuilder setButtonTextColor(int type, int color) {
            if (type == DialogInterface.BUTTON_POSITIVE) {
                this.positiveColor = color;
            } else if (type == DialogInterface.BUTTON_NEGATIVE) {
                this.negativeColor = color;
            } else if (type == DialogInterface.BUTTON_NEUTRAL) {
                this.neutralColor = color;
            } else {
                Logger2.debug("DialogActivity", "buttonType=" + type);
            }
            return this;
        }

        public DialogBuilder setClickListener(ButtonClickCallback listener) {
            this.listener = listener;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public void show() {
            // The builder travels through ObjectRegistry by id, not in the intent. The activity
            // removes it in onDestroy.
            long taskId = ObjectRegistry.getInstance().store(this);
            Intent intent = new Intent(this.context, DialogActivity.class);
            intent.putExtra("dialog_activity_task_id", taskId);
            // setFlags replaces any earlier flags, so the caller's intentFlags and the
            // no-animation flag are added after it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(this.intentFlags);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if (this.context instanceof Activity) {
                this.context.startActivity(intent);
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }

    /**
     * Bridges the fragment's button callbacks to the builder's listener, passing the builder along
     * so the listener can read it.
     */
    private class ButtonCallback implements DialogButtonCallback {
        @Override
        public void onNegativeClick() {
            // Each button callback reports a fixed button id to the listener: onNegativeClick -2,
            // onPositiveClick -1, onNeutralClick -3.
            if (!(DialogActivity.this.builder == null || DialogActivity.this.builder.listener == null || !(DialogActivity.this.dialogFragment.getDialog() instanceof AlertDialog))) {
                DialogActivity.this.builder.listener.onButtonClick((AlertDialog) DialogActivity.this.dialogFragment.getDialog(), DialogActivity.this.builder, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        @Override
        public void onPositiveClick() {
            if (!(DialogActivity.this.builder == null || DialogActivity.this.builder.listener == null || !(DialogActivity.this.dialogFragment.getDialog() instanceof AlertDialog))) {
                DialogActivity.this.builder.listener.onButtonClick((AlertDialog) DialogActivity.this.dialogFragment.getDialog(), DialogActivity.this.builder, DialogInterface.BUTTON_POSITIVE);
            }
        }

        @Override
        public void onNeutralClick() {
            if (!(DialogActivity.this.builder == null || DialogActivity.this.builder.listener == null || !(DialogActivity.this.dialogFragment.getDialog() instanceof AlertDialog))) {
                DialogActivity.this.builder.listener.onButtonClick((AlertDialog) DialogActivity.this.dialogFragment.getDialog(), DialogActivity.this.builder, DialogInterface.BUTTON_NEUTRAL);
            }
        }
    }

    /**
     * Builds the label plus the count: OK with countdown 5 gives OK（5), and an empty label gives
     * only the count.
     */
    private CharSequence appendButtonCount(CharSequence buttonText) {
        SpannableStringBuilder str = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(buttonText)) {
            str.append(buttonText);
        }
        str.append('（').append(String.valueOf(this.builder.countdown)).append(')');
        return str;
    }

    private void showDialog() {
        // The fragment is configured entirely from the builder before showInActivity is called.
        this.dialogFragment = BaseAlertDialogFragment.createWithArguments(this, BaseAlertDialogFragment.class, this.builder.title, this.builder.message);
        // The return values are ignored here, so the fragment gets plain labels; the count is
        // added by the first countdown tick, which onCreate sends immediately.
        updatePositiveButton(this.dialogFragment);
        updateNegativeButton(this.dialogFragment);
        updateNeutralButton(this.dialogFragment);
        this.dialogFragment.setButtonVisible(DialogInterface.BUTTON_POSITIVE, this.builder.positiveColor);
        this.dialogFragment.setButtonVisible(DialogInterface.BUTTON_NEGATIVE, this.builder.negativeColor);
        this.dialogFragment.setButtonVisible(DialogInterface.BUTTON_NEUTRAL, this.builder.neutralColor);
        // Whenever the dialog is dismissed, the builder's listener runs first and then the
        // activity finishes, which leads onDestroy to clear the registry entry.
        this.dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (DialogActivity.this.builder.dismissListener != null) {
                    DialogActivity.this.builder.dismissListener.onDismiss(dialog);
                }
                DialogActivity.this.finish();
            }
        });
        this.dialogFragment.setButtonListener(new ButtonCallback());
        if (this.builder.cancelListener != null) {
            this.dialogFragment.setOnCancelListener(this.builder.cancelListener);
        }
        if (this.builder.keyListener != null) {
            this.dialogFragment.setOnKeyListener(this.builder.keyListener);
        }
        if (this.builder.customButtons.size() > 0) {
            for (Map.Entry<Integer, BaseAlertDialogFragment.ButtonStyle> styleEntry : this.builder.customButtons.entrySet()) {
                this.dialogFragment.setButtonStyle(styleEntry.getKey().intValue(), styleEntry.getValue());
            }
        }
        this.dialogFragment.setCancelable(this.builder.cancelable);
        if (this.builder.customView != null) {
            this.dialogFragment.setCustomView(this.builder.customView);
        }
        this.dialogFragment.showInActivity(this, this.builder.tag);
        // Held weakly by the builder, which outlives the activity in ObjectRegistry.
        this.builder.setFragment(this.dialogFragment);
    }

    /**
     * Only the recent-apps key closes the dialog; home presses are just logged.
     */
    private void initHomeWatcher() {
        this.homeWatcher = new HomeKeyListener(this);
        this.homeWatcher.setCallback(new HomeKeyListener.HomeKeyCallback() {
            @Override
            public void onLongHomePressed() {
                Logger2.info("DialogActivity", "DialogActivity onLongHomePressed");
            }

            @Override
            public void onHomePressed() {
                Logger2.info("DialogActivity", "DialogActivity onHomePressed");
            }

            @Override
            public void onRecentPressed() {
                Logger2.info("DialogActivity", "DialogActivity onRecentPressed");
                DialogActivity.this.finish();
            }
        });
    }

    /**
     * Returns the label with the count when this is the auto-dismiss button and the label is
     * non-empty, and the plain label otherwise. The fragment always gets the plain label. The
     * neutral and positive versions below follow the same pattern.
     */
    private CharSequence updateNegativeButton(BaseAlertDialogFragment dialogFragment) {
        CharSequence carry = this.builder.negativeText;
        if (!TextUtils.isEmpty(this.builder.negativeText) && DialogInterface.BUTTON_NEGATIVE == this.builder.autoDismissButton) {
            carry = appendButtonCount(this.builder.negativeText);
        }
        dialogFragment.setButtonText(DialogInterface.BUTTON_NEGATIVE, this.builder.negativeText);
        return carry;
    }

    private CharSequence updateNeutralButton(BaseAlertDialogFragment dialogFragment) {
        CharSequence carry = this.builder.neutralText;
        if (!TextUtils.isEmpty(this.builder.neutralText) && DialogInterface.BUTTON_NEUTRAL == this.builder.autoDismissButton) {
            carry = appendButtonCount(this.builder.neutralText);
        }
        dialogFragment.setButtonText(DialogInterface.BUTTON_NEUTRAL, this.builder.neutralText);
        return carry;
    }

    private CharSequence updatePositiveButton(BaseAlertDialogFragment dialogFragment) {
        CharSequence carry = this.builder.positiveText;
        if (!TextUtils.isEmpty(this.builder.positiveText) && DialogInterface.BUTTON_POSITIVE == this.builder.autoDismissButton) {
            carry = appendButtonCount(this.builder.positiveText);
        }
        dialogFragment.setButtonText(DialogInterface.BUTTON_POSITIVE, this.builder.positiveText);
        return carry;
    }

    /**
     * Turning the screen off finishes the activity and so dismisses the dialog; the listener is
     * unregistered in onDestroy.
     */
    private void initRecentWatcher() {
        this.recentWatcher = new ScreenListener(this);
        this.recentWatcher.register(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                DialogActivity.this.finish();
            }

            @Override
            public void onUserPresent() {
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit animation, matching the no-animation flag used at launch.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change delivered here closes the dialog instead of redrawing it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate because requestWindowFeature must be called
        // before any content is added.
        DisplaySafeInsetsUtils.getInstance().applySideMode(getWindow());
        requestWindowFeature(1);
        WindowUtils.setupWindow(this);
        super.onCreate(savedInstanceState);
        StatusBarColor.setTransparentStatusBar(getWindow());
        initRecentWatcher();
        // The cast requires the launch intent to be a SafeIntent, and a missing extra gives id 0.
        this.taskId = ((SafeIntent) getIntent()).getLongExtra("dialog_activity_task_id", 0);
        Object builder = ObjectRegistry.getInstance().get(this.taskId);
        this.builder = builder instanceof DialogBuilder ? (DialogBuilder) builder : null;
        if (this.builder == null) {
            Logger2.error("DialogActivity", "can not find builder:" + this.taskId);
            finish();
            return;
        }
        showDialog();
        // The first tick is sent without delay, so the count appears on the button at once.
        if (this.builder.countdown > 0) {
            this.handler = new DialogHandler(this);
            this.handler.sendEmptyMessage(101);
        }
        initHomeWatcher();
        Logger2.info("DialogActivity", "show dialog:" + this.builder.tag);
    }

    @Override
    protected void onDestroy() {
        if (this.handler != null) {
            // Drops pending ticks, so no countdown click runs after the activity is destroyed.
            this.handler.removeMessages(101);
        }
        if (!(this.dialogFragment == null || this.dialogFragment.getDialog() == null)) {
            if (this.builder != null) {
                // Clears the builder's weak reference before dismissing, because the builder stays
                // in ObjectRegistry until the remove below.
                this.builder.clearFragment();
            }
            this.dialogFragment.getDialog().dismiss();
        }
        super.onDestroy();
        // Removes the builder that show stored under this id.
        ObjectRegistry.getInstance().remove(this.taskId);
        if (this.recentWatcher != null) {
            this.recentWatcher.unregister();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Home-key watching runs only while the activity is in the foreground, paired with
        // startWatch in onResume.
        this.homeWatcher.stopWatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.homeWatcher.startWatch();
    }
}
