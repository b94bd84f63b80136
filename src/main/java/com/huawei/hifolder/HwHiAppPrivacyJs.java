/*
 * Exposes methods to JavaScript in a WebView-hosted privacy page. The page can query the theme,
 * the device brand and a fixed version number, show toasts, close its hosting activity, open a
 * system privacy screen and trigger a log upload. Context and the read-more flag come from the
 * two-argument constructor; with the no-argument constructor, showToast, uploadAppstoreLog and
 * agreementCheckMore only log and return. UI work is posted to a main-thread Handler because
 * JavaScript interface methods are called on a WebView background thread, and the log upload runs
 * in a nested AsyncTask that reports its result by toast.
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

public class HwHiAppPrivacyJs {
    private static final String TAG = "HwHiAppPrivacyJs";
    
    /**
     * Minimum gap in milliseconds between accepted log uploads; a second tap within 10 seconds
     * only shows a toast.
     */
    private static final int CLICK_TIME_LIMIT = 10000;
    
    private Context context;
    
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean hasReadMore;

    /**
     * Returned unchanged to the page by getHiSpaceVersion; nothing in this class reassigns it.
     */
    private int hiSpaceVersion = 5;

    /**
     * Epoch milliseconds of the last accepted upload; starting at 0 lets the first request pass,
     * since the current time minus 0 far exceeds the limit. It is read and written only inside the
     * posted runnable, so only the main thread touches it.
     */
    private long lastUploadTime = 0;

    public HwHiAppPrivacyJs() {
    }

    public HwHiAppPrivacyJs(Context context, boolean hasReadMore) {
        this.context = context;
        this.hasReadMore = hasReadMore;
    }

    /**
     * 隐私协议界面自适应黑暗模式使用
     * @return 模式
     */
    @JavascriptInterface
    public String getBackgroundMode() {
        // Gives the page a theme keyword, "black" in night mode and "white" otherwise.
        return (HiFolderUtils.isNightMode()) ? "black" : "white";
    }

    @JavascriptInterface
    public void showToast(String content) {
        // The upload flow depends on this: both a valid text and a non-null context are required,
        // and either failure is only logged.
        if (ToastUtil.isSafeText(content) && (context != null)) {
            ToastUtil.showToastOnMain(context, content);
        } else {
            Logger2.warn(TAG, "showToast:fail because of invalid text or mContext is null!");
        }
    }

    @JavascriptInterface
    public boolean closeWebview() {
        if (mainHandler == null) {
            Logger2.warn(TAG, "closeWebview error,mHandler is null");
            return false;
        }
        // Finishing the activity has to happen on the main thread, so it is queued here; true
        // means queued, not that the activity has already finished.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityStateUtils.getActivity(context);
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        return true;
    }

    @JavascriptInterface
    public int getHiSpaceVersion() {
        return hiSpaceVersion;
    }

    @JavascriptInterface
    public String getClientType() {
        // A null or empty brand yields "" rather than null; lower-casing with Locale.ENGLISH keeps
        // the result independent of the device language.
        String type = Build.BRAND;
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        return type.toLowerCase(Locale.ENGLISH);
    }

    @JavascriptInterface
    public boolean isDarkMode() {
        boolean isNightMode = HiFolderUtils.isNightMode();
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "isDarkMode: " + isNightMode);
        }
        return isNightMode;
    }

    @JavascriptInterface
    public boolean needDisplay() {
        // The constructor flag gates every later check; when it is false, no device inspection is
        // done.
        if (!hasReadMore) {
            return false;
        }
        // 21 is the EMUI 10 version code
        if (DeviceInfo.getInstance().getVersionCode() < 21) {
            Logger2.info(TAG, "EMUI Version < EMUI_10, don't show ReadMore.");
            return false;
        } else if (DeviceUtil.isHonor()) {
            Logger2.info(TAG, "This device is HONOR, don't show ReadMore.");
            return false;
        } else if (DeviceUtil.isSmartChoiceDevice()) {
            Logger2.info(TAG, "This device is smart choice device, don't show ReadMore.");
            return false;
        } else if (!DeviceUtil.isHuawei()) {
            Logger2.info(TAG, "This device is not HUAWEI, don't show ReadMore.");
            return false;
        } else {
            return HomeCountryUtils.isReadMoreAllowed();
        }
    }

    @JavascriptInterface
    public void uploadAppstoreLog() {
        Logger2.debug(TAG, "uploadAppstoreLog");
        if (context == null || mainHandler == null) {
            Logger2.warn(TAG, "uploadAppstoreLog error,mContext or mHandler is null");
            return;
        }
        // The network check, throttle and task launch run on the main thread, where an AsyncTask
        // has to be created and executed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    showToast(context.getString(R.string.no_available_network_prompt_toast));
                    return;
                }
                long currentTime = System.currentTimeMillis();
                // Example: with the previous upload at t=1000 ms, a tap at t=11000 ms gives 10000,
                // which is not above the limit, so it is rejected; t=11001 is accepted.
                if (currentTime - lastUploadTime <= CLICK_TIME_LIMIT) {
                    showToast(context.getString(R.string.already_upload_log));
                    return;
                }
                // The timestamp is set before the upload runs, so the throttle counts attempts
                // rather than successful uploads.
                lastUploadTime = currentTime;
                showToast(context.getString(R.string.thanks_for_feedback));
                LogUploadTask logUploader = new LogUploadTask(HwHiAppPrivacyJs.this);
                if (logUploader.getStatus() != AsyncTask.Status.RUNNING) {
                    logUploader.execute();
                }
            }
        });
    }

    /**
     * Javascript bridge方法，查看系统日志
     */
    @JavascriptInterface
    public void showLogMessage() {
        SystemLogInfoDialog logDialog = new SystemLogInfoDialog();
        logDialog.showAsActivity();
    }

    @JavascriptInterface
    public void agreementCheckMore() {
        if (context == null) {
            Logger2.error(TAG, "agreementCheckMore context is null");
            return;
        }
        try {
            Logger2.info(TAG, "agreementCheckMore");
            Intent intent = new Intent();
            // Targets an explicit component; if it cannot be started, startActivity throws and the
            // catch only logs.
            intent.setClassName("com.huawei.systemmanager", "com.huawei.dataprivacycenter.MainActivity");
            SafeIntent safeIntent = new SafeIntent(intent);
            context.startActivity(safeIntent);
        } catch (Exception e) {
            Logger2.error(TAG,"agreementCheckMore error");
        }
    }

    /**
     * Holds the bridge through a WeakReference so a pending upload does not keep the bridge and
     * its context alive.
     */
    private static class LogUploadTask extends AsyncTask<Object, Void, Boolean> {
        
        private WeakReference<HwHiAppPrivacyJs> parentReference;
        
        private LogUploadTask(HwHiAppPrivacyJs parent) {
            parentReference = new WeakReference<HwHiAppPrivacyJs>(parent);
        }
        
        @Override
        protected Boolean doInBackground(Object... objects) {
            LogUploader logCollector = new LogUploader();
            LogUploadParam logRequest = new LogUploadParam();
            // Runs off the main thread; the uploader's boolean result is handed to onPostExecute.
            return logCollector.upload(logRequest);
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
            // On the main thread, if the bridge was collected or has no context, the result is
            // dropped with a warning.
            HwHiAppPrivacyJs parent = parentReference.get();
            if (parent == null || parent.context == null) {
                Logger2.warn(TAG, "LogTask onPostExecute null");
                return;
            }
            if (result) {
                ToastUtil.showToastOnMain(parent.context, parent.context.getString(R.string.upload_success));
            } else {
                ToastUtil.showToastOnMain(parent.context, parent.context.getString(R.string.upload_error));
            }
        }
    }
}
