/*
 * Sends the folder's app download requests through the shared AgdEntranceWrapper and turns their
 * results into local task changes, toasts or a launch of AgdStartActivity. Each public entry point
 * first checks its inputs, such as the package name, the network or whether the package is a
 * tracked download task. It then calls connect with a listener, and that listener's onResult
 * receives the connect result code. Only on code 0 does a listener send the real start, cancel,
 * resume, pause or query request, with a second listener that handles its outcome. The static
 * cardInfos, pendingIntentAllowed and serviceConnection fields are shared by every caller.
 */
package com.huawei.hifolder.download.agd;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.DownloadTaskManager;
import com.huawei.hifolder.core.api.ProtocolCheckActivity;
import com.huawei.hifolder.FolderToastUtils;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.download.agd.bean.StartDownloadParams;
import com.huawei.hifolder.download.agd.view.AgdStartActivity;
import com.huawei.hifolder.DownloadUtil;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.IProtocolCheckCallback;
import com.huawei.hifolder.ProtocolCheckInterface;
import com.huawei.hifolder.AppDetailLauncher;
import com.huawei.hifolder.ReportUtils2;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.NetworkUtil;
import com.huawei.hifolder.logic.broadcast.DownloadStatusBroadcast;
import com.huawei.hifolder.SafeActivityStarter;
import com.huawei.hifolder.MaintenanceReporter;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The singleton instance holds no fields of its own, so every instance method works on the static
 * state below.
 */
public class DownloadManager {
    /**
     * One wrapper serves every request, so connects and task actions from all callers go through
     * the same object.
     */
    private static final AgdEntranceWrapper agdManager = new AgdEntranceWrapper();

    /**
     * Read only by getCardName, to put an app's display name into failure toasts, and replaced as
     * a whole by setCardInfos.
     */
    private static final List<HorizontalCardInfo> cardInfos = new ArrayList<>();

    /**
     * Starts true and is set to false after a PendingIntent send succeeds. In this class only a
     * CanceledException sets it back to true, so after one successful send, later launches use
     * startActivity.
     */
    private static boolean pendingIntentAllowed = true;

    private static DownloadManager instance = null;
    /**
     * Holds the most recently bound protocol-check connection. A connection clears it when
     * unbinding only if the field still refers to that same connection, so an older connection
     * cannot clear a newer one.
     */
    private static ServiceConnection serviceConnection;

    private DownloadManager() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public static AgdEntranceWrapper getAgdManager() {
        return agdManager;
    }

    /**
     * A null list is ignored and the previous names are kept. Otherwise the contents are copied
     * into the static list, so later adds or removes on the caller's list do not change the names
     * used in toasts.
     */
    public static void setCardInfos(List<HorizontalCardInfo> info) {
        if (info != null) {
            cardInfos.clear();
            cardInfos.addAll(info);
        }
    }

    /**
     * Steps run in this order: validate the params, check the network, record the task, broadcast
     * event "0", report the package type, then connect. A missing package name or no network
     * returns before anything is recorded or sent.
     */
    public void startDownload(StartDownloadParams params, Context context) {
        if (params == null || TextUtils.isEmpty(params.getPackageName())) {
            Logger2.debug("DownloadManager", "startDownload downloadParams packageName is null!");
            return;
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            FolderToastUtils.showNoNetworkToast(context);
            return;
        }
        // The task is recorded before connect, so it already exists when StartDownloadTask handles
        // a code 9 result and removes it.
        DownloadUtil.addDownloadTask(params);

        // Event id "0" marks a started download. sendDownloadBct sends nothing when the title is
        // empty.
        sendDownloadBct(params, "0", context);
        Logger2.info("DownloadManager", "mCat "
                + params.getTitle() + ",packageName "
                + params.getPackageName() + ",folderType "
                + params.getExtra());
        MaintenanceReporter.reportPackageType(params.getExtra(), params.getPackageName());
        // The download itself is requested only inside StartDownloadTask.onResult, after connect
        // reports code 0.
        agdManager.connect(new StartDownloadTask(params, context));
    }

    /**
     * Reports code 0 to the callback without connecting when the app market package is already
     * installed. Otherwise the result comes later from HiAppStartCallback, and a null callback
     * simply receives nothing.
     */
    public void startDownloadHiApp(HiAppDownloadCallback callback, Context context) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            FolderToastUtils.showNoNetworkToast(context);
            return;
        }

        if (AppDetailLauncher.getPackageInfo(context, "com.huawei.appmarket") != null) {
            Logger2.info("DownloadManager", "startDownloadHiApp: hiapp is already downloaded!");
            if (callback != null) {
                callback.onResult(0);
            }
            return;
        }

        agdManager.connect(new HiAppStartCallback(callback, context));
    }

    public void pauseDldTask(String pkgName) {
        // Only packages already tracked by DownloadTaskManager are acted on. Any other package
        // name is logged and dropped, and no connect happens.
        if (!DownloadTaskManager.getInstance().isDownloadTask(pkgName)) {
            Logger2.info("DownloadManager", "pauseDldTask not a download task:" + pkgName);
            return;
        }
        // Action 4 is pause in TaskActionCallback's code table.
        agdManager.connect(new TaskActionCallback(pkgName, 4));
    }

    public void cancelDldTask(String pkgName) {
        if (!DownloadTaskManager.getInstance().isDownloadTask(pkgName)) {
            Logger2.info("DownloadManager", "cancelDldTask not a download task:" + pkgName);
            return;
        }
        // Action 1 is cancel.
        agdManager.connect(new TaskActionCallback(pkgName, 1));
    }

    public void resumeDldTask(String pkgName) {
        if (!DownloadTaskManager.getInstance().isDownloadTask(pkgName)) {
            Logger2.info("DownloadManager", "resumeDldTask not a download task:" + pkgName);
            return;
        }
        // Resume, unlike pause and cancel, also needs a network. It uses the application context
        // because no caller context is passed in.
        if (!NetworkUtil.isNetworkConnected(AppContextHolder.getInstance().getContext())) {
            FolderToastUtils.showNoNetworkToast(AppContextHolder.getInstance().getContext());
            return;
        }
        // Action 3 is resume.
        agdManager.connect(new TaskActionCallback(pkgName, 3));
    }

    public void refreshDldTask() {
        // Action 2 is refresh. It carries no package name and has no network check; a connect
        // failure clears the local task list.
        agdManager.connect(new TaskActionCallback(2));
    }

    /**
     * Called from StartDownloadTask after a successful connect. It only forwards to
     * checkProtocolUpgrade.
     */
    static void checkProtocol() {
        checkProtocolUpgrade();
    }

    /**
     * Binds by action to a service in the app market package and, once connected, registers a
     * callback that receives the protocol check result. Any exception while binding, including a
     * null context, is logged and not rethrown, so a failed check never stops the download
     * request.
     */
    private static void checkProtocolUpgrade() {
        Context context = null;
        try {
            context = AppContextHolder.getInstance().getContext();
            Intent intent = new Intent("com.huawei.appmarket.hifolder.CheckProtocol");
            SafeIntent safeIntent = new SafeIntent(intent);
            safeIntent.setPackage("com.huawei.appmarket");
            Logger2.info("DownloadManager", "checkProtocolUpgrade start");
            // The anonymous connection needs a final copy because context is reassigned inside the
            // try block.
            final Context finalContext = context;
            ServiceConnection service = new ServiceConnection() {
                // Per-connection flag. Together with the synchronized unbindSelf it makes
                // unbinding happen at most once for each connection.
                private boolean unbound;

                private synchronized void unbindSelf() {
                    if (finalContext != null && !unbound) {
                        unbound = true;
                        finalContext.unbindService(this);
                        if (serviceConnection == this) {
                            serviceConnection = null;
                        }
                    }
                }

                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    Logger2.info("DownloadManager", "checkProtocolUpgrade onServiceConnected");
                    ProtocolCheckInterface mSubProtocolTask =
                            ProtocolCheckInterface.Stub.asInterface(iBinder);
                    try {
                        IProtocolCheckCallback mCheckCallbackStub =
                                new IProtocolCheckCallback.ProtocolCheckCallbackStub() {
                                    // When the service returns a PendingIntent, the user must act
                                    // on it. ProtocolCheckActivity receives it under
                                    // PENDING_PARAM, and FLAG_ACTIVITY_NEW_TASK is needed because
                                    // the start comes from the application context, not an
                                    // activity.
                                    private void onPendingIntentResult(PendingIntent pendingIntent) {
                                        Logger2.info("DownloadManager", "instanceof PendingIntent");
                                        Context context = AppContextHolder.getInstance().getContext();
                                        Intent intent = new Intent(context, ProtocolCheckActivity.class);
                                        intent.putExtra("PENDING_PARAM", pendingIntent);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        SafeActivityStarter.startActivity(context, intent);
                                    }

                                    // Only an explicit Boolean false disables ReportUtils2. A true
                                    // value, a missing value or a value of another type leaves it
                                    // unchanged.
                                    private void onProtocolResult(Map map) {
                                        Object result = map.get("hifolder_protocol_result");
                                        if (result instanceof Boolean) {
                                            Boolean mResult = (Boolean) result;
                                            Logger2.info("DownloadManager", "onActivityResult result=" + map);
                                            if (!mResult) {
                                                ReportUtils2.setEnabled(false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCheckResult(Map map) {
                                        // A map holding a PendingIntent under
                                        // hifolder_pending_intent takes the activity path; any
                                        // other map is read as a protocol result.
                                        Object pendingIntent = map.get("hifolder_pending_intent");
                                        if (pendingIntent instanceof PendingIntent) {
                                            onPendingIntentResult((PendingIntent) pendingIntent);
                                        } else {
                                            onProtocolResult(map);
                                        }
                                        // Each connection unbinds itself on the first check result
                                        // it receives, so a repeated callback does not call
                                        // unbindService a second time, which would throw
                                        // IllegalArgumentException. The static serviceConnection is
                                        // cleared only while it still holds this connection.
                                        unbindSelf();
                                    }
                                };
                        // Results arrive later and asynchronously through onCheckResult, which
                        // then unbinds this connection.
                        mSubProtocolTask.registerCallback(mCheckCallbackStub);
                    } catch (RemoteException e) {
                        // Registration failures are only logged, so the connection stays bound
                        // until the service disconnects or another result arrives.
                        Logger2.error("DownloadManager", "checkProtocolUpgrade RemoteException");
                    } catch (Exception e) {
                        Logger2.error("DownloadManager", "checkProtocolUpgrade exception");
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    Logger2.info("DownloadManager", "checkProtocolUpgrade onServiceDisconnected");
                }
            };
            // Recorded as the current connection before binding, so unbindSelf can recognize it
            // when it compares against the static field.
            serviceConnection = service;
            context.bindService(safeIntent, service, Context.BIND_AUTO_CREATE);
        } catch (IllegalArgumentException e) {
            Logger2.error("DownloadManager", "checkProtocolUpgrade catch IllegalArgumentException ");
        } catch (Exception e) {
            Logger2.error("DownloadManager", "checkProtocolUpgrade exception");
        }
    }

    /**
     * params must be non-null because it is dereferenced at once. With an empty title nothing is
     * broadcast, and the event id is only logged.
     */
    public static void sendDownloadBct(StartDownloadParams params, String eventId, Context context) {
        Logger2.info("DownloadManager", "downloadParams.getmCat()=" + params.getTitle());
        if (!TextUtils.isEmpty(params.getTitle())) {
            Logger2.info("DownloadManager", "sendDownloadBctToLauncher=" + eventId);
            Logger2.info("DownloadManager", "downloadParams.getmDataSource()=" + params.getAppType());
            new DownloadStatusBroadcast(params.getPackageName(), eventId, params.getTitle(), params.getAppType())
                    .send(context);
        }
    }

    /**
     * Hands the request, the IPC response and the result code to AgdStartActivity in one bundle.
     * FLAG_ACTIVITY_NEW_TASK is added when the service is enabled or the context is not an
     * Activity, since a non-activity context cannot start an activity without it.
     */
    private static void startAgdActivity(Context context, StartDownloadParams downloadParams,
            int code, Status<? extends BaseIPCResponse> response) {
        Intent intent = new Intent(context, AgdStartActivity.class);
        intent.putExtra("agd_start_activity_code", code);
        Bundle b = new Bundle();
        b.putParcelable("start_download_request", downloadParams);
        b.putParcelable("start_download_response", response);
        intent.putExtra("agd_start_activity_data", b);
        if (DeviceUtil.isServiceEnabled() || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Always uses the application context and FLAG_ACTIVITY_NEW_TASK. The PendingIntent route is
     * taken only when the STOP_APP_SWITCHES permission is held, needFinish is true and
     * pendingIntentAllowed is still true; otherwise it calls startActivity directly.
     */
    private static void startAgdActivityWithPendingIntent(StartDownloadParams downloadParams,
            int code, Status<? extends BaseIPCResponse> response,
            boolean needFinish) {
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = new Intent(context, AgdStartActivity.class);
        intent.putExtra("agd_start_activity_code", code);
        Bundle b = new Bundle();
        b.putParcelable("start_download_request", downloadParams);
        b.putParcelable("start_download_response", response);
        intent.putExtra("agd_start_activity_data", b);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 有STOP_APP_SWITCHES权限且允许时通过PendingIntent启动，否则直接使用startActivity启动
        if (!HiFolderUtils.checkPermissions(context, "android.permission.STOP_APP_SWITCHES") ||
                (!needFinish || !pendingIntentAllowed)) {
            context.startActivity(intent);
        } else {
            Logger2.info("DownloadManager", "start by pendingIntent");
            // Request code 0 with FLAG_UPDATE_CURRENT means a matching PendingIntent already held
            // by the system gets these new extras instead of keeping stale ones.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            try {
                resultPendingIntent.send();
                pendingIntentAllowed = false;
            } catch (PendingIntent.CanceledException e) {
                pendingIntentAllowed = true;
                Logger2.error("DownloadManager", "start agdActivity fail:" + e);
            }
        }
    }

    /**
     * Linear search of cardInfos by package name. It returns an empty string when nothing matches,
     * and each stored info must have a non-null package name because equals is called on it.
     */
    private static String getCardName(String pkg) {
        for (HorizontalCardInfo info : cardInfos) {
            if (info.getPackageName().equals(pkg)) {
                return info.getName();
            }
        }
        return "";
    }

    /**
     * Base for listeners that may carry a PendingIntent. mPendingIntent stays null unless
     * setPendingIntent is called before onResult, and subclasses use it only for code 10.
     */
    abstract static class PendingCallback implements AgdEntranceWrapper.ResultListener {
        PendingIntent mPendingIntent;

        void setPendingIntent(PendingIntent pendingIntent) {
            this.mPendingIntent = pendingIntent;
        }
    }

    /**
     * Handles the connect result for one start request. It keeps the params and the caller's
     * context so that toasts and activity launches can use them.
     */
    private static class StartDownloadTask extends PendingCallback {
        private final StartDownloadParams params;
        private final Context context;

        private StartDownloadTask(StartDownloadParams params, Context context) {
            this.params = params;
            this.context = context;
        }

        @Override
        public void onResult(int code, Status<? extends BaseIPCResponse> response) {
            if (code == 0) {
                // The protocol check is started and not waited for. The download request below
                // goes out at the same time, and a refused protocol only disables ReportUtils2
                // afterwards.
                DownloadManager.checkProtocol();
                // Second stage: code 0 returns at once, without the log line below. Code 9 drops
                // the local task and opens AgdStartActivity. Codes 8 and 10 record the code and
                // open the activity. Code 11 shows the download-limit toast, and any other code
                // shows a failure toast with the card name.
                agdManager.startDownloadTask(params, (code1, response1) -> {
                    if (code1 == 9) {
                        DownloadTaskManager.getInstance().removeDownloadTask(params.getPackageName());
                        DownloadManager.startAgdActivity(context, params, code1, response1);
                    } else {
                        if (code1 == 0) {
                            return;
                        }
                        if (code1 == 8 || code1 == 10) {
                            // The result code is passed on as a string, for example 8 becomes "8".
                            DownloadUtil.startDownload(params, String.valueOf(code1), context);
                            DownloadManager.startAgdActivity(context, params, code1, response1);
                        } else if (code1 == 11) {
                            FolderToastUtils.showDownloadLimitedToast(context);
                            DownloadUtil.startDownload(params, String.valueOf(code1), context);
                        } else {
                            FolderToastUtils.showDownloadAppFailToast(context, DownloadManager.getCardName(params.getPackageName()));
                            DownloadUtil.startDownload(params, String.valueOf(code1), context);
                        }
                    }
                    Logger2.info("DownloadManager", "startDownload one result:" + code1);
                });
            } else {
                // Connect failed. Code 8 opens AgdStartActivity, and code 10 does so only when a
                // PendingIntent was set. Code 10 without one falls into the else branch, which
                // reports the failure and shows a toast.
                if (code == 8) {
                    DownloadManager.startAgdActivity(context, params, code, response);
                } else if (code == 10 && mPendingIntent != null) {
                    Intent intent = new Intent(context, AgdStartActivity.class);
                    intent.putExtra("agd_start_activity_code", code);
                    Bundle b = new Bundle();
                    // Type 0 marks a normal app download, while HiAppStartCallback puts 1 here.
                    // The bundle keys must match the reader's keys exactly, spelling included.
                    b.putInt("dwonload_hiapp_type", 0);
                    b.putParcelable("start_download_request", params);
                    b.putParcelable("start_download_pending", mPendingIntent);
                    intent.putExtra("agd_start_activity_data", b);
                    if (DeviceUtil.isServiceEnabled() || !(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } else {
                    ReportUtils2.reportStartDownloadFailed(String.valueOf(code), null, params.getPackageName());
                    FolderToastUtils.showDownloadAppFailToast(context, DownloadManager.getCardName(params.getPackageName()));
                }
                // Runs for every nonzero connect code, whichever branch ran above.
                DownloadUtil.startDownload(params, String.valueOf(code), context);
                Logger2.info("DownloadManager", "startDownload two result:" + code);
            }
        }
    }

    // action: 1 cancel, 2 refresh, 3 resume, 4 pause
    private static class TaskActionCallback implements AgdEntranceWrapper.ResultListener {
        /**
         * Left null by the one-argument constructor, which only refresh (action 2) uses, since
         * querying tasks needs no package name.
         */
        private String packageName;
        private final int action;

        TaskActionCallback(String packageName, int action) {
            this.packageName = packageName;
            this.action = action;
        }

        TaskActionCallback(int action) {
            this.action = action;
        }

        @Override
        public void onResult(int code, Status<? extends BaseIPCResponse> response) {
            // The code here is the result of connect, not of the task action. On a nonzero code
            // the action is never sent, and only the failure is logged or reported.
            if (code == 0) {
                // Each action sends its request with a TaskResultCallback that carries the same
                // action code, so the outcome is sent to the matching handler.
                switch (action) {
                    case 1:
                        agdManager.cancelTask(packageName, new TaskResultCallback(packageName, 1));
                        break;
                    case 3:
                        agdManager.resumeTask(packageName, new TaskResultCallback(packageName, 3));
                        break;
                    case 4:
                        agdManager.pauseTask(packageName, new TaskResultCallback(packageName, 4));
                        break;
                    case 2:
                        agdManager.queryTasks(new TaskResultCallback(2));
                        break;
                    default:
                        break;
                }
            } else {
                // Connect failures for cancel, resume and pause show a failure toast. For refresh
                // they clear the local task list, because the tasks could not be queried.
                switch (action) {
                    case 1:
                        FolderToastUtils.showDownloadAppFailToast(AppContextHolder.getInstance().getContext(),
                                DownloadManager.getCardName(packageName));
                        Logger2.info("DownloadManager", "cancelDldTask result:" + code);
                        break;
                    case 3:
                        Logger2.error("DownloadManager", "resumeDldTask result:" + code);
                        FolderToastUtils.showDownloadAppFailToast(AppContextHolder.getInstance().getContext(),
                                DownloadManager.getCardName(packageName));
                        break;
                    case 4:
                        Logger2.info("DownloadManager", "pauseDldTask result:" + code);
                        FolderToastUtils.showDownloadAppFailToast(AppContextHolder.getInstance().getContext(),
                                DownloadManager.getCardName(packageName));
                        break;
                    case 2:
                        Logger2.info("DownloadManager", "refreshDldTask result:" + code);
                        DownloadUtil.clearDownloadTasks();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handles the outcome of the task action itself, after connect has already succeeded, and uses
     * the same codes: 1 cancel, 2 refresh, 3 resume, 4 pause.
     */
    private static class TaskResultCallback implements AgdEntranceWrapper.ResultListener {
        private String packageName;
        private final int action;

        TaskResultCallback(String packageName, int action) {
            this.packageName = packageName;
            this.action = action;
        }

        TaskResultCallback(int action) {
            this.action = action;
        }

        /**
         * The local task is removed only after the cancel succeeds. A failed cancel keeps it and
         * shows a toast.
         */
        private void onCancelResult(int code) {
            if (code == 0) {
                DownloadTaskManager.getInstance().removeDownloadTask(packageName);
            } else {
                FolderToastUtils.showDownloadAppFailToast(AppContextHolder.getInstance().getContext(),
                        DownloadManager.getCardName(packageName));
            }
            Logger2.info("DownloadManager", "cancelDldTask result:" + code);
        }

        private void onResumeResult(int code, Status<? extends BaseIPCResponse> response) {
            Logger2.info("DownloadManager", "resumeDldTask result:" + code);
            if (code != 0) {
                // Code 9 opens AgdStartActivity with params that carry only the package name,
                // since no other request data is kept for a resume.
                if (code == 9) {
                    StartDownloadParams params = new StartDownloadParams();
                    params.setPackageName(packageName);
                    DownloadManager.startAgdActivityWithPendingIntent(params, code, response, false);
                } else {
                    FolderToastUtils.showDownloadAppFailToast(AppContextHolder.getInstance().getContext(),
                            DownloadManager.getCardName(packageName));
                }
            }
        }

        private void onPauseResult(int code) {
            Logger2.info("DownloadManager", "pauseDldTask result:" + code);
            if (code != 0) {
                FolderToastUtils.showDownloadAppFailToast(AppContextHolder.getInstance().getContext(),
                        DownloadManager.getCardName(packageName));
            }
        }

        /**
         * On success the local list is refreshed only when the response is a QueryTaskResponse,
         * and it is left unchanged when the response is null or of another type. On failure the
         * list is cleared.
         */
        private void onRefreshResult(int code, Status<? extends BaseIPCResponse> response) {
            if (code == 0) {
                if (response != null && response.getResponse() instanceof QueryTaskResponse) {
                    QueryTaskResponse queryTaskResponse = (QueryTaskResponse) response.getResponse();
                    DownloadUtil.refreshDownloadTasks(queryTaskResponse.getTaskList());
                }
            } else {
                DownloadUtil.clearDownloadTasks();
            }
            Logger2.info("DownloadManager", "refreshDldTask result:" + code);
        }

        @Override
        public void onResult(int code, Status<? extends BaseIPCResponse> response) {
            switch (action) {
                case 1:
                    onCancelResult(code);
                    break;
                case 3:
                    onResumeResult(code, response);
                    break;
                case 4:
                    onPauseResult(code);
                    break;
                case 2:
                    onRefreshResult(code, response);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Extends Parcelable so that it can travel in the bundle given to AgdStartActivity.
     */
    public interface HiAppDownloadCallback extends Parcelable {
        void onResult(int code);
    }

    /**
     * Handles the connect result for the app market install request. It reports 0 on success,
     * hands code 10 with a PendingIntent to AgdStartActivity and reports 1 for everything else.
     */
    private static class HiAppStartCallback extends PendingCallback {
        private final HiAppDownloadCallback callback;
        private final Context context;

        private HiAppStartCallback(HiAppDownloadCallback callback, Context context) {
            this.callback = callback;
            this.context = context;
        }

        private void notifyCallback(int code) {
            if (callback != null) {
                callback.onResult(code);
            }
        }

        @Override
        public void onResult(int code, Status<? extends BaseIPCResponse> response) {
            Logger2.info("DownloadManager", "startDownloadHiApp result:" + code);
            if (code == 0) {
                notifyCallback(0);
            } else if (code == 10 && mPendingIntent != null) {
                Intent intent = new Intent(context, AgdStartActivity.class);
                intent.putExtra("agd_start_activity_code", code);
                Bundle b = new Bundle();
                if (callback != null) {
                    // The callback goes along in the bundle so that the activity can report the
                    // final result itself. In this branch notifyCallback is never called here.
                    b.putParcelable("download_hiapp_callback", callback);
                }
                b.putInt("dwonload_hiapp_type", 1);
                b.putParcelable("start_download_pending", mPendingIntent);
                intent.putExtra("agd_start_activity_data", b);
                if (DeviceUtil.isServiceEnabled() || !(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                notifyCallback(1);
            }
        }
    }
}
