/*
 * Acts as a short-lived host activity. It takes a start code and a data bundle, launches either a
 * Status resolution or a PendingIntent for a result, and then acts on that result before
 * finishing. onCreate reads the download params and callback and picks the launch path.
 * onActivityResult branches on the same code (8, 9 or 10) to start a download, refresh tasks or
 * show a protocol statement dialog. The fields set in onCreate are read again in onActivityResult.
 * Along the way, numbered task options are reported to MaintenanceReporter.
 */
package com.huawei.hifolder.download.agd.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.AgreementStore;
import com.huawei.hifolder.BundleReader;
import com.huawei.hifolder.CountryChecker;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.DeviceIdUtils;
import com.huawei.hifolder.DialogCallback;
import com.huawei.hifolder.DisplaySafeInsetsUtils;
import com.huawei.hifolder.DownloadTaskManager;
import com.huawei.hifolder.LocalBroadcastSender;
import com.huawei.hifolder.MaintenanceReporter;
import com.huawei.hifolder.OrientationUtils;
import com.huawei.hifolder.logic.broadcast.PrivacyClickBroadcast;
import com.huawei.hifolder.PrivacyRecordDataSp;
import com.huawei.hifolder.ProtocolCallbackRegistry;
import com.huawei.hifolder.ProxyActivityLauncher;
import com.huawei.hifolder.RegionAdapter;
import com.huawei.hifolder.PreferenceStore2;
import com.huawei.hifolder.ReportSwitch;
import com.huawei.hifolder.download.agd.DownloadManager;
import com.huawei.hifolder.download.agd.bean.StartDownloadParams;
import com.huawei.hifolder.logic.uiskip.protocol.dialog.ProtocolStatementDialogFragment;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

public class AgdStartActivity extends SafeActivity {
    private static final String TAG = "AgdStartActivity";

    /**
     * Result code that, returned for request code 8, means the protocol was accepted; any other
     * result for code 8 is reported as option 3.
     */
    private static final int STATUS_AGREE_AGD_PROTOCOL = 1001;

    private StartDownloadParams downloadParams;

    private DownloadManager.HiAppDownloadCallback downloadCallback;

    // 日志上报：  startResolutionForResult 业务发生时上报的数据
    private String appPackageName = "";

    // 日志上报：  startResolutionForResult 业务发生时上报的数据
    private String appVersion = "";

    /**
     * Set only on the code 10 path; otherwise it keeps its default 0, which handleDownloadResult
     * treats as the plain startDownload case.
     */
    private int downloadType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        SafeIntent intent = (SafeIntent)getIntent();
        int startActivityCode = intent.getIntExtra("agd_start_activity_code", 0);
        Bundle bundle = intent.getBundleExtra("agd_start_activity_data");
        // Without the data bundle there is nothing to launch, so the activity closes at once.
        if (bundle == null) {
            finish();
            return;
        }
        DisplaySafeInsetsUtils.getInstance().applySideMode(getWindow());
        // 允许屏幕跟随手机方向切换
        if (OrientationUtils.isCompatMode(this)) {
            OrientationUtils.setOrientation(this, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        BundleReader bundleReader = new BundleReader(bundle);
        downloadParams = (StartDownloadParams) bundleReader.get("start_download_request");
        downloadCallback = (DownloadManager.HiAppDownloadCallback) bundleReader.get("download_hiapp_callback");
        // If the params are absent, both report fields stay as empty strings. appPackageName holds
        // the extra (the report's type) and appVersion the package name.
        if (downloadParams != null) {
            appPackageName = downloadParams.getExtra();
            appVersion = downloadParams.getPackageName();
        }
        // The start code is also the request code for the launched screen, so onActivityResult
        // branches on the same values 8, 9 and 10; any other code is logged and the activity
        // closes.
        switch (startActivityCode) {
            case 8:
            case 9:
                AppLogger.w(TAG, "AGD_SERVICE_PROTOCOL_ERROR");
                Status status = (Status) bundleReader.get("start_download_response");
                // The false flag is passed to the privacy broadcast before the resolution screen
                // opens.
                new PrivacyClickBroadcast(false).send(getApplicationContext());
                MaintenanceReporter.reportTaskOption(appPackageName, appVersion, String.valueOf(1));
                startResolution(startActivityCode, status);
                break;
            case 10:
                this.downloadType = bundleReader.getInt("dwonload_hiapp_type");
                PendingIntent pendingIntent = (PendingIntent) bundleReader.get("start_download_pending");
                // A present PendingIntent wins and is reported as option 5; only without it does
                // the code fall back to resolving the stored Status, reported as option 4.
                if (pendingIntent != null) {
                    MaintenanceReporter.reportTaskOption(appPackageName, appVersion, String.valueOf(5));
                    startConnectIntent(startActivityCode, pendingIntent);
                } else {
                    Status realResponse = (Status) bundleReader.get("start_download_response");
                    MaintenanceReporter.reportTaskOption(appPackageName, appVersion, String.valueOf(4));
                    startResolution(startActivityCode, realResponse);
                }
                break;
            default:
                AppLogger.e(TAG, "startActivityCode is illegal! :" + startActivityCode);
                finish();
                break;
        }
    }

    /**
     * Lets the Status open its own resolution screen with the start code as request code; a null
     * status or a failed send closes the activity, since no result would arrive.
     */
    private void startResolution(int startActivityCode, Status status) {
        if (status == null) {
            finish();
            return;
        }
        try {
            status.startResolutionForResult(this, startActivityCode);
        } catch (IntentSender.SendIntentException e) {
            AppLogger.e(TAG, "agd start activity startApiActivity exception: " +
                    "IntentSender.SendIntentException");
            finish();
        }
    }

    private void startConnectIntent(int startActivityCode, PendingIntent response) {
        if (response == null) {
            finish();
            return;
        }
        try {
            // With no fill-in intent and zero flag masks and values, the IntentSender is sent as
            // created, and its result returns to onActivityResult under the same start code.
            startIntentSenderForResult(response.getIntentSender(), startActivityCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            AppLogger.e(TAG, "agd start activity startConnectActivity exception: " +
                    "IntentSender.SendIntentException");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.e(TAG, "start agd activity request code:" + requestCode + ",result code:"
                + resultCode);
        // On agreement, the click time is recorded against the package name and the app market
        // country is cached before it is compared. A matching home country starts the download
        // directly; otherwise the protocol statement dialog is shown instead.
        if (8 == requestCode
                && STATUS_AGREE_AGD_PROTOCOL == resultCode) {
            ReportSwitch.reportClickTime(System.currentTimeMillis(), appVersion);
            MaintenanceReporter.reportTaskOption(appPackageName, appVersion, String.valueOf(2));
            HomeCountryUtils.cacheAppMarketCountry();
            if (CountryChecker.isSameCountry(HomeCountryUtils.getHomeCountry())) {
                DownloadManager.getInstance().startDownload(downloadParams,this);
            } else {
                AppLogger.i(TAG, "checkHiFolderCountry difference");
                showProtocolStatementDialog();
            }
        } else if (8 == requestCode) {
            MaintenanceReporter.reportTaskOption(appPackageName, appVersion, String.valueOf(3));
        }
        // For code 9 the download list is refreshed only when a task for the requested package
        // already exists; null params skip this.
        if (9 == requestCode && downloadParams != null
                && DownloadTaskManager.getInstance().getDownloadTask(downloadParams
                .getPackageName()) != null) {
            DownloadManager.getInstance().refreshDldTask();
        }
        if (10 == requestCode) {
            handleDownloadResult(resultCode);
        }
        // Every result, handled or not, ends this activity.
        finish();
    }

    /**
     * Type 0 restarts the original download on RESULT_OK. Type 1 starts the HiApp download on
     * RESULT_OK and passes 1 to the callback on RESULT_CANCELED. Any other result code or type
     * does nothing, so the callback hears nothing in those cases.
     */
    private void handleDownloadResult(int resultCode) {
        switch (this.downloadType) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    DownloadManager.getInstance().startDownload(downloadParams, this);
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    DownloadManager.getInstance().startDownloadHiApp(downloadCallback, this);
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (downloadCallback != null) {
                        downloadCallback.onResult(1);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showProtocolStatementDialog() {
        // The id ties the registered callback to this activity instance; for example, a hashCode
        // of 12345 gives "ProtocolStatementDialogFragment12345".
        String dialogId = ProtocolStatementDialogFragment.class.getSimpleName() + hashCode();
        String pageName = ProtocolStatementDialogFragment.class.getName();
        // The callback is registered before the proxy activity is started, so it is already in
        // place when the dialog reports agree or cancel.
        showProtocolDialog(dialogId);
        showUserProtocolDialog(dialogId, pageName);
    }

    /**
     * 显示用户协议同意弹窗
     *
     * @param dialogId 用于标识弹窗的Id，一般为弹窗类名十hashcode，可唯一标识一个弹窗
     * @param pageName 用于传给代理页面显示相应的内容
     */
    private boolean showUserProtocolDialog(String dialogId, String pageName) {
        Intent intent = new Intent();
        AppLogger.i(TAG, "start user protocol dialog");
        intent.putExtra("pageName", pageName);
        intent.putExtra("dialogId", dialogId);
        // The protocol version is set statically before launch; the launcher's boolean result is
        // returned but ignored by the caller.
        ProtocolStatementDialogFragment.setProtocolVersion("2");
        return ProxyActivityLauncher.startProxyActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.i(TAG, "start user onStop");
        // Leaving the foreground both finishes the activity and removes its task, so the host does
        // not linger once the user moves away.
        finishAndRemoveTask();
    }

    // 注册协议弹窗的同意/取消回调
    private void showProtocolDialog(final String dialogId) {
        ProtocolCallbackRegistry.getInstance().register(dialogId, new DialogCallback() {
            @Override
            public void onAgree(String dialogId) {
                AppLogger.i(TAG, "protocol dialog agree!");

                // The reload broadcast is sent first; the agreement is then persisted and the
                // callback unregistered.
                sendNoticeReloadBroadcast();
                String deviceId = DeviceIdUtils.getInstance().getDeviceId();
                // The store is chosen by the home country, and both the flag 1 and the device ID
                // are written under the launcher package name as key.
                PreferenceStore2 infoSaver = new RegionAdapter().adapt(HomeCountryUtils.getHomeCountry());
                infoSaver.putInt(AppContextHolder.getInstance().getLauncherPackage(), 1);
                infoSaver.putString(AppContextHolder.getInstance().getLauncherPackage(), deviceId);
                ProtocolCallbackRegistry.getInstance().unregister(dialogId);
                // A single timestamp is taken so the privacy record and the agreement record carry
                // the same time.
                long currentMillis = System.currentTimeMillis();
                PrivacyRecordDataSp.getInstance().savePrivacyDefaultVersion(currentMillis);
                AgreementStore.getInstance().recordAgreement(1, currentMillis);
            }

            @Override
            public void onCancel(String dialogId) {
                AppLogger.w(TAG, "protocol dialog cancel!");
                // Cancel only drops the registration; nothing is stored and no download starts.
                ProtocolCallbackRegistry.getInstance().unregister(dialogId);
            }
        });
    }

    /**
     * 发送同意主协议1的广播
     */
    private void sendNoticeReloadBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.huawei.hifolder.action.notice.reload.action");
        LocalBroadcastSender.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
    }
}
