/*
 * Shows the package name, version name and an expandable log section in an alert dialog.
 * showAsActivity registers this fragment under a generated dialog ID and starts a proxy activity,
 * and createDialogFragment builds a fragment carrying the dialogId extra of a given intent.
 * onCreateDialog inflates the view and wires the log views and a home-key listener. The positive
 * button, the back key and a recents press all end in notifyDialogClosed. One LogView is shared
 * with the collapse listener, and the lifecycle observer cancels its loading on destroy.
 */
package com.huawei.hifolder.feedback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hifolder.ActivityStateUtils;
import com.huawei.hifolder.support.ui.DialogFactory;
import com.huawei.hifolder.AppInfoUtils;
import com.huawei.hifolder.ToastUtil;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.DialogCallback;
import com.huawei.hifolder.HomeKeyListener;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.ProtocolCallbackRegistry;
import com.huawei.hifolder.ProxyActivityLauncher;
import com.huawei.hifolder.R;
import com.huawei.hifolder.support.ui.BaseDialogFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

public class SystemLogInfoDialog extends BaseDialogFragment implements LifecycleEventObserver, DialogCallback {
    private HomeKeyListener homeKeyListener;
    private LogView logView;

    /**
     * Click handler for the collapse control. It shares the dialog's LogView and the two views it
     * toggles.
     */
    private static class LogCollapseListener implements View.OnClickListener {
        private Context context;
        private LogView logView;
        private LinearLayout logcatLayout;
        private View logcatScrollView;

        public LogCollapseListener(Context context2, LogView logView2, LinearLayout linearLayout, View view) {
            this.context = context2;
            this.logView = logView2;
            this.logcatLayout = linearLayout;
            this.logcatScrollView = view;
        }

        /**
         * Handles three cases. With no read task yet, it starts loading the next file. With a task
         * that is not running, or a null context, it shows the log layout and hides the scroll
         * view. With a running task it only shows a loading toast, so the views stay as they are.
         */
        public void onClick(View view) {
            if (this.logView.getReadTask() == null) {
                this.logView.loadNextFile();
            } else if (this.context == null || this.logView.getReadTask().getStatus() != AsyncTask.Status.RUNNING) {
                // 0 is View.VISIBLE and 8 is View.GONE, so the log layout and the description
                // scroll view swap visibility.
                this.logcatLayout.setVisibility(0);
                this.logcatScrollView.setVisibility(8);
            } else {
                Context context2 = this.context;
                ToastUtil.showToastOnMain(context2, context2.getString(R.string.str_loading_prompt));
            }
        }
    }

    private static class LogExpandListener implements View.OnClickListener {
        private LinearLayout logcatLayout;
        private View logcatScrollView;

        public LogExpandListener(LinearLayout linearLayout, View view) {
            this.logcatLayout = linearLayout;
            this.logcatScrollView = view;
        }

        /**
         * Reverses the collapse swap by hiding the log layout and showing the scroll view, with no
         * check on loading.
         */
        public void onClick(View view) {
            this.logcatLayout.setVisibility(8);
            this.logcatScrollView.setVisibility(0);
        }
    }

    /**
     * Copies only the dialogId extra into the fragment arguments, reading it through a SafeIntent
     * wrapper.
     */
    @DialogFactory
    public static SystemLogInfoDialog createDialogFragment(Intent intent) {
        Logger2.info("SystemLogInfoDialog", "SystemLogInfoDialog createDialogFragment");
        SystemLogInfoDialog systemLogInfoDialog = new SystemLogInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialogId", new SafeIntent(intent).getStringExtra("dialogId"));
        systemLogInfoDialog.setArguments(bundle);
        return systemLogInfoDialog;
    }

    /**
     * Only a recents press closes the dialog; home and long-home presses are only logged.
     */
    private void initHomeKeyListener() {
        this.homeKeyListener = new HomeKeyListener(getActivity());
        this.homeKeyListener.setCallback(new HomeKeyListener.HomeKeyCallback() {
            @Override
            public void onLongHomePressed() {
                Logger2.info("SystemLogInfoDialog", "DialogActivity onLongHomePressed");
            }

            @Override
            public void onHomePressed() {
                Logger2.info("SystemLogInfoDialog", "DialogActivity onHomePressed");
            }

            @Override
            public void onRecentPressed() {
                Logger2.info("SystemLogInfoDialog", "DialogActivity onRecentPressed");
                SystemLogInfoDialog.this.notifyDialogClosed();
            }
        });
    }

    private void onPositiveClick(View view) {
        notifyDialogClosed();
    }

    /**
     * The builder set a null listener for the positive button. Replacing the button's click
     * listener once the dialog is shown sends the click to onPositiveClick.
     */
    private void onShowDialog(AlertDialog alertDialog, DialogInterface dialogInterface) {
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SystemLogInfoDialog.this.onPositiveClick(view);
            }
        });
    }

    private boolean onDialogKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return handleBackKey(i, keyEvent);
    }

    /**
     * Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so the close is reported once, when
     * back is released. Returning false leaves the event to the dialog's default handling, which,
     * since the dialog is cancelable, can also cancel it.
     */
    private boolean handleBackKey(int i, KeyEvent keyEvent) {
        if (i == 4 && keyEvent.getAction() == 1) {
            notifyDialogClosed();
        }
        return false;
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
        // Paired with stopWatch in onPause; the same precondition applies.
        this.homeKeyListener.startWatch();
    }

    /**
     * The view is inflated and initLogViews runs before the builder attaches it, so logView exists
     * before the dialog is shown.
     */
    public Dialog onCreateDialog(Bundle bundle) {
        Context context = getActivity();
        View inflate = LayoutInflater.from(context).inflate(R.layout.upload_log_info_desc, null);
        initLogViews(inflate);
        String string = context.getResources().getString(R.string.log_upload_info_desc);
        AlertDialog.Builder builder = HiFolderUtils.createAlertDialogBuilder(context);
        builder.setTitle(string).setMessage(null).setPositiveButton(R.string.iknow, null);
        builder.setView(inflate);
        builder.setCancelable(true);
        AlertDialog create = builder.create();
        // Taps outside the dialog do not dismiss it, while setCancelable(true) still lets the back
        // key cancel it.
        create.setCanceledOnTouchOutside(false);
        create.setOnShowListener(dialogInterface -> onShowDialog(create, dialogInterface));
        create.setOnKeyListener((dialogInterface, i, keyEvent) -> onDialogKey(dialogInterface, i, keyEvent));
        initHomeKeyListener();
        return create;
    }

    /**
     * Removes this dialog's ID from the registry when agreement is reported, just as onCancel
     * does.
     */
    @Override
    public void onAgree(String str) {
        ProtocolCallbackRegistry.getInstance().unregister(str);
    }

    /**
     * Receives the fragment lifecycle events that initLogViews subscribed to. On ON_DESTROY it
     * stops any log loading in progress, and the null check covers the case where initLogViews
     * never ran.
     */
    @Override
    public void onStateChanged(LifecycleOwner lifecycleSource, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY && this.logView != null) {
            this.logView.cancelLoading();
        }
    }

    /**
     * Uses the activity context resolved from the view for the package name, the version name and
     * the LogView.
     */
    public void initLogViews(View view) {
        Context context = ActivityStateUtils.getActivityContext(view.getContext());
        String packageName = context.getPackageName();
        ((TextView) view.findViewById(R.id.upload_log_info_pkg)).setText(packageName);
        ((TextView) view.findViewById(R.id.upload_log_info_version)).setText(AppInfoUtils.getVersionName(context));
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.log_content_layout);
        View findViewById = view.findViewById(R.id.log_info_desc_scrollview);
        this.logView = new LogView(context, linearLayout, findViewById);
        getLifecycle().addObserver(this);
        // A single expand listener is shared by the expand layout and its subtitle, so either one
        // toggles the same two views.
        LogExpandListener logExpandListener = new LogExpandListener(linearLayout, findViewById);
        view.findViewById(R.id.upload_log_info_logcat_layout_expand).setOnClickListener(logExpandListener);
        view.findViewById(R.id.upload_log_info_logcat_layout_expand_subtitle).setOnClickListener(logExpandListener);
        view.findViewById(R.id.upload_log_info_logcat_layout_collaps).setOnClickListener(new LogCollapseListener(context, this.logView, linearLayout, findViewById));
    }

    /**
     * The ID is the class's simple name followed by this instance's hash code. It is registered
     * with the callback registry before the proxy activity starts, and the class name is passed
     * along as pageName.
     */
    public void showAsActivity() {
        String str = SystemLogInfoDialog.class.getSimpleName() + hashCode();
        String name = SystemLogInfoDialog.class.getName();
        ProtocolCallbackRegistry.getInstance().register(str, this);
        Intent intent = new Intent();
        intent.putExtra("pageName", name);
        intent.putExtra("dialogId", str);
        ProxyActivityLauncher.startProxyActivity(intent);
    }

    @Override
    public void onCancel(String str) {
        ProtocolCallbackRegistry.getInstance().unregister(str);
    }
}
