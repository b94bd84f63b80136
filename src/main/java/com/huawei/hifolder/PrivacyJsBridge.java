/*
 * Exposes methods that page JavaScript inside a WebView can call, and runs their UI work on the
 * main thread. The methods show toasts, close the hosting activity, open a system privacy
 * activity, and report dark mode, device brand and a fixed version number. They also decide
 * whether a read-more entry may be shown and start a log upload. Log uploads are throttled through
 * a shared timestamp and run in a background task that holds the bridge only weakly. Most methods
 * need a non-null context and otherwise log and return.
 */
package com.huawei.hifolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.huawei.hifolder.feedback.LogUploadParam;
import com.huawei.hifolder.feedback.LogUploader;
import com.huawei.hifolder.feedback.SystemLogInfoDialog;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class PrivacyJsBridge {
    private static final String TAG = "HwHiAppPrivacyJs";

    private Context context;

    private boolean readMoreEnabled;

    /**
     * Wall-clock millis of the last accepted upload request; at 0 the first real request always
     * passes the 10 s window check.
     */
    private long lastUploadTime = 0L;

    /**
     * Fixed at 5; nothing in this class changes it, so getHiSpaceVersion always returns 5.
     */
    private int hiSpaceVersion = 5;

    /**
     * JavaScript interface calls arrive on a WebView background thread, so activity and toast work
     * is posted to this main-looper handler.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Leaves context null and readMoreEnabled false, so context-dependent calls log and return and
     * needDisplay returns false.
     */
    public PrivacyJsBridge() {
    }

    /**
     * readMoreEnabled is the first gate checked by needDisplay.
     */
    public PrivacyJsBridge(Context context, boolean readMoreEnabled) {
        this.context = context;
        this.readMoreEnabled = readMoreEnabled;
    }

    @JavascriptInterface
    public void showToast(final String text) {
        // The text must pass ToastUtil.isSafeText and a context must exist; otherwise only a
        // warning is logged.
        if (ToastUtil.isSafeText(text) && this.context != null) {
            ToastUtil.showToastOnMain(this.context, text);
        } else {
            AppLogger.w(TAG, "showToast:fail because of invalid text or mContext is null!");
        }
    }

    @JavascriptInterface
    public boolean closeWebview() {
        if (uiHandler == null) {
            AppLogger.w(TAG, "closeWebview error,mHandler is null");
        } else {
            // Returns true once the finish is queued, not once it has happened; if the context
            // does not resolve to an Activity the posted task does nothing.
            uiHandler.post(new Runnable() {
                public void run() {
                    Activity activity = ActivityUtils3.getActivity(context);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void agreementCheckMore() {
        if (context == null) {
            AppLogger.e(TAG, "agreementCheckMore context is null");
            return;
        }

        try {
            AppLogger.d(TAG, "agreementCheckMore");
            Intent intent = new Intent();
            // Explicit component name of a system app; any exception from building or launching
            // the intent is caught and only logged.
            intent.setClassName("com.huawei.systemmanager", "com.huawei.dataprivacycenter.MainActivity");

            SafeIntent safeIntent = new SafeIntent(intent);
            context.startActivity(safeIntent);
        } catch (Exception e) {
            AppLogger.e(TAG, "agreementCheckMore error");
        }
    }

    @JavascriptInterface
    public String getBackgroundMode() {
        // Uses the same check as isDarkMode, so "black" here always pairs with isDarkMode
        // returning true.
        return HiFolderUtils.isEmuiColorAvailable() ? "black" : "white";
    }

    @JavascriptInterface
    public String getClientType() {
        String result = Build.BRAND;
        // Lowercasing with Locale.ENGLISH keeps the result independent of the device locale; an
        // empty brand yields "".
        return TextUtils.isEmpty(result) ? "" : result.toLowerCase(Locale.ENGLISH);
    }

    @JavascriptInterface
    public boolean isDarkMode() {
        boolean isDarkMode = HiFolderUtils.isEmuiColorAvailable();
        if (AppLogger.isLoggable()) {
            AppLogger.i(TAG, "isDarkMode: " + isDarkMode);
        }
        return isDarkMode;
    }

    @JavascriptInterface
    public boolean needDisplay() {
        // Checks run in order and the first failing one returns false; only a device passing all
        // of them reaches the home-country check.
        if (!this.readMoreEnabled) {
            return false;
        }
        // 21 is the EMUI 10 version code
        if (EmuiSupportUtil.getInstance().getEmuiVersionCode() < 21) {
            AppLogger.d(TAG, "EMUI Version < EMUI_10, don't show ReadMore.");
            return false;
        }

        if (DeviceUtil.isHonor()) {
            AppLogger.d(TAG, "This device is HONOR, don't show ReadMore.");
            return false;
        }

        if (DeviceUtil.useBrandCust()) {
            AppLogger.d(TAG, "This device is smart choice device, don't show ReadMore.");
            return false;
        }

        if (!DeviceUtil.isHuawei()) {
            AppLogger.d(TAG, "This device is not HUAWEI, don't show ReadMore.");
            return false;
        }

        return HomeCountryUtils.isChina();
    }

    @JavascriptInterface
    public void uploadAppstoreLog() {
        AppLogger.i(TAG, "uploadAppstoreLog");
        if (this.context == null || this.uiHandler == null) {
            AppLogger.w(TAG, "uploadAppstoreLog error,mContext or mHandler is null");
            return;
        }

        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, so lastUploadTime is only read and written here. With
                // no network the timestamp is left unchanged, so a retry is accepted at once.
                if (!NetworkUtil.isNetworkConnected(PrivacyJsBridge.this.context)){
                    FolderToastUtils.showNoNetworkToast(PrivacyJsBridge.this.context);
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // A request within 10,000 ms of the last accepted one is refused. For example,
                // last at 100000 and now 108000 gives 8000 <= 10000, so the already-uploaded toast
                // shows. Refused requests do not move the window.
                if (currentTimeMillis - PrivacyJsBridge.this.lastUploadTime <= 10000L) {
                    PrivacyJsBridge.this.showToast(PrivacyJsBridge.this.context.getString(R.string.already_upload_log));
                    return;
                }
                // The stamp is set before the upload starts, so a failed upload still blocks
                // retries for 10 s.
                PrivacyJsBridge.this.lastUploadTime = currentTimeMillis;
                PrivacyJsBridge.this.showToast(PrivacyJsBridge.this.context.getString(R.string.thanks_for_feedback));
                // A new task is created per accepted request because an AsyncTask instance can
                // execute only once.
                AsyncTask<Object, Void, Boolean> task = new LogUploadTask(PrivacyJsBridge.this);
                if (task.getStatus() != AsyncTask.Status.RUNNING) {
                    task.execute();
                }
            }
        });
    }

    @JavascriptInterface
    public void showLogMessage() {
        SystemLogInfoDialog dialog = new SystemLogInfoDialog();
        dialog.registerDialog();
    }

    @JavascriptInterface
    public int getHiSpaceVersion() {
        return this.hiSpaceVersion;
    }

    /**
     * Static nested class with a WeakReference, so a pending upload does not keep the bridge or
     * its context alive; onPostExecute runs on the main thread.
     */
    private static class LogUploadTask extends AsyncTask<Object, Void, Boolean> {
        private WeakReference<PrivacyJsBridge> hostRef;

        private LogUploadTask(PrivacyJsBridge host) {
            this.hostRef = new WeakReference<>(host);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Runs off the main thread; the uploader's Boolean result is passed to onPostExecute.
            return new LogUploader().upload(new LogUploadParam());
        }

        @Override
        protected void onPostExecute(final Boolean uploadResult) {
            // If the bridge was collected or has no context, the result is logged and dropped
            // without a toast.
            PrivacyJsBridge bridge = this.hostRef.get();
            if (bridge == null || bridge.context == null) {
                AppLogger.w(TAG, "LogTask onPostExecute null");
                return;
            }
            ToastUtil.showToastOnMain(bridge.context, uploadResult ? bridge.context.getString(R.string.upload_success)
                    : bridge.context.getString(R.string.upload_error));
        }
    }
}
