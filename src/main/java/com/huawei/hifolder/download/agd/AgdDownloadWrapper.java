/*
 * Wraps an AgdApi client so callers can connect, register one status listener, and start, pause,
 * resume, cancel or query download tasks. Each service status is turned into a local result code
 * and handed to a DownloadResultCallback. connect() builds a fresh client, and only after
 * onConnected does it register the binder listener whose status pushes are forwarded to
 * DownloadObserverManager. The task calls other than queryTasks use agdApiClient without checking
 * it, so they need a prior successful connect. The connected, callbackRegistered and
 * userDisconnected flags are shared between these calls and the asynchronous client callbacks, and
 * disconnect() unregisters first and then queues the client shutdown on the main looper.
 */
package com.huawei.hifolder.download.agd;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Base64;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.request.CancelTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.UnregisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.hifolder.DownloadStatusObserver;
import com.huawei.hifolder.DownloadObserverManager;
import com.huawei.hifolder.IoUtils;
import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.download.agd.bean.StartDownloadParams;

import org.json.JSONObject;

public class AgdDownloadWrapper {
    /**
     * Replaced by a new instance on each connect() that does not return early; null until the
     * first connect().
     */
    private AgdApiClient agdApiClient;

    /**
     * Set true only in onConnected and cleared by connection failure, suspension or the queued
     * disconnect; connect() and queryTasks() read it.
     */
    private boolean connected = false;

    /**
     * True once the status listener is registered for the current connection; lets connect() and
     * registerDownloadCallback() report success at once with a null status instead of registering
     * again.
     */
    private boolean callbackRegistered = false;

    /**
     * One listener instance is reused for both register and unregister requests, so both refer to
     * the same binder object.
     */
    private final DownloadStatusCallback downloadCallback = new DownloadStatusCallback();

    /**
     * Set by disconnect() and cleared by connect(); if a registration succeeds after disconnect()
     * was called, callbackRegistered stays false, so the next connect() registers again.
     */
    private boolean userDisconnected = false;

    // Message 1 disconnects the AGD client on the main thread
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The client is read from the field when the message runs, not when it was queued.
            if (msg.what == 1) {
                if (agdApiClient != null && agdApiClient.isConnected()) {
                    agdApiClient.disconnect();
                }
                // Cleared even when the client was already disconnected, so connect() cannot take
                // its early-return path afterwards.
                connected = false;
            }
        }
    };

    AgdDownloadWrapper() {
    }

    /**
     * Maps the start status to a local code: 0 to 0, 6 to 9, 2 to 10, 15 to 8, 18 to 11, anything
     * else to 2. For example, status 15 reaches the caller as 8, the same code a status of 15 from
     * registration produces.
     */
    private static class StartDownloadCallback implements ResultCallback<TaskOperationResponse> {
        private final DownloadResultCallback callback;

        private StartDownloadCallback(DownloadResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(Status<TaskOperationResponse> response) {
            int res;
            int result = response.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "startDownloadTask result:" + result);
            if (result == 0) {
                res = 0;
            } else if (result == 6) {
                res = 9;
            } else if (result == 2) {
                res = 10;
            } else if (result == 15) {
                res = 8;
            } else if (result == 18) {
                res = 11;
            } else {
                res = 2;
            }
            callback.onDownloadResult(res, response);
        }
    }

    /**
     * Maps pause status 0 to 0 and every other status to 3, a failure code no other operation here
     * uses.
     */
    private static class PauseTaskCallback implements ResultCallback<TaskOperationResponse> {
        private final DownloadResultCallback callback;

        private PauseTaskCallback(DownloadResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(Status<TaskOperationResponse> response) {
            int res;
            int result = response.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "pauseDownloadTask result:" + result);
            if (result == 0) {
                res = 0;
            } else {
                res = 3;
            }
            callback.onDownloadResult(res, response);
        }
    }

    /**
     * Maps resume status 0 to 0, 6 to 9 as the start mapping does, and every other status to 4.
     */
    private static class ResumeTaskCallback implements ResultCallback<TaskOperationResponse> {
        private final DownloadResultCallback callback;

        private ResumeTaskCallback(DownloadResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(Status<TaskOperationResponse> response) {
            int res;
            int result = response.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "resumeDownloadTask result:" + result);
            if (result == 0) {
                res = 0;
            } else if (result == 6) {
                res = 9;
            } else {
                res = 4;
            }
            callback.onDownloadResult(res, response);
        }
    }

    /**
     * Maps cancel status 0 to 0 and every other status to 5.
     */
    private static class CancelTaskCallback implements ResultCallback<TaskOperationResponse> {
        private final DownloadResultCallback callback;

        private CancelTaskCallback(DownloadResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(Status<TaskOperationResponse> response) {
            int res;
            int result = response.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "cancelDownloadTask result:" + result);
            if (result == 0) {
                res = 0;
            } else {
                res = 5;
            }
            callback.onDownloadResult(res, response);
        }
    }

    /**
     * Maps query status 0 to 0 and any other status to 6, the same code queryTasks() reports
     * locally when the client is not connected.
     */
    private static class QueryTaskCallback implements ResultCallback<QueryTaskResponse> {
        private final DownloadResultCallback callback;

        private QueryTaskCallback(DownloadResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(Status<QueryTaskResponse> response) {
            int res;
            int result = response.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "queryDownloadTask onResult:" + result);
            if (result == 0) {
                res = 0;
            } else {
                res = 6;
            }
            callback.onDownloadResult(res, response);
        }
    }

    /**
     * Removes the status observer only when the service confirms the unregister with status 0; on
     * any other status the observer stays in DownloadObserverManager. No DownloadResultCallback is
     * called.
     */
    private static class UnregisterCallback implements ResultCallback<TaskOperationResponse> {
        @Override
        public void onResult(Status<TaskOperationResponse> response) {
            int resultCode = response.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "unRegisterDownloadCallback onResult:" + resultCode);
            if (resultCode == 0) {
                DownloadObserverManager.getInstance().unregister("DownloadStatusObserve");
            }
        }
    }

    /**
     * Binder listener the service calls with status pushes; each push is forwarded unchanged to
     * DownloadObserverManager.dispatchStatus.
     */
    private static class DownloadStatusCallback extends IDownloadCallback.Stub {
        @Override
        public void refreshAppStatus(String packageName, int appType, int status, int progress)
                throws RemoteException {
            // The concatenated message is built only when debug logging is on, because this runs
            // for every push.
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("AgdEntranceWrapper", "refreshDownloadStatus:packageName:"
                        + packageName
                        + ",appType:"
                        + appType
                        + ",status:"
                        + status
                        + ",progress:"
                        + progress);
            }
            DownloadObserverManager.getInstance().dispatchStatus(packageName, appType, status, progress);
        }

        @Override
        public String getDownloadRegisterKey() {
            // Fixed key reported to the service for this listener; it is the same for every
            // wrapper instance.
            return "hifolder_download_key";
        }
    }

    /**
     * Receives the local result code and the service status. The status is null when the code is
     * produced locally: on early success in connect() or registerDownloadCallback(), on connection
     * failure, or in queryTasks() without a connection.
     */
    public interface DownloadResultCallback {
        void onDownloadResult(int resultCode, Status<? extends BaseIPCResponse> status);
    }

    /**
     * Builds the appInfo JSON: name from the channel id, icon from the trace id, and iconBin as
     * the Base64 of the bytes read from the file path obtained for that trace id. Base64 flag 0 is
     * the default mode, which wraps lines. If a put throws, the error is logged and the JSON built
     * so far is returned.
     */
    private String buildAppInfoJson(StartDownloadParams startDownloadParams) {
        String traceId = startDownloadParams.getTraceId();
        String filePath = com.huawei.appmarket.support.imagecache.glide.d.b(traceId);
        Logger2.info("AgdEntranceWrapper", "getAgdExtraParamStr iconToken " + filePath);
        String base64Icon = Base64.encodeToString(IoUtils.readFileBytes(filePath), 0);
        JSONObject json = new JSONObject();
        try {
            json.put("name", startDownloadParams.getChannelId());
            json.put("icon", traceId);
            json.put("iconBin", base64Icon);
        } catch (Exception e) {
            Logger2.error("AgdEntranceWrapper", "startDownloadTask jsonObject put catch exception");
        }
        return json.toString();
    }

    /**
     * The flag is cleared before the reply arrives, so a following connect() registers again
     * whatever the unregister outcome; the observer is removed later, in UnregisterCallback, and
     * only on status 0.
     */
    private void unregisterDownloadCallback() {
        this.callbackRegistered = false;
        UnregisterDownloadCallbackIPCRequest unregisterRequest = new UnregisterDownloadCallbackIPCRequest();
        unregisterRequest.setCallback(downloadCallback);
        AgdApi.unregisterDownloadCallback(agdApiClient, unregisterRequest).setResultCallback(new UnregisterCallback());
    }

    /**
     * Needs a connected agdApiClient and is called from onConnected. Reports 0 on success (with a
     * null status when already registered), 8 for status 15, and 7 for any other failure.
     */
    private void registerDownloadCallback(final DownloadResultCallback callback) {
        if (callbackRegistered) {
            callback.onDownloadResult(0, null);
            return;
        }
        RegisterDownloadCallbackIPCRequest request = new RegisterDownloadCallbackIPCRequest();
        request.setCallback(downloadCallback);
        AgdApi.registerDownloadCallback(agdApiClient, request).setResultCallback(response -> {
            int resultCode = response.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "registerDownloadCallback result:" + resultCode);
            if (resultCode == 0) {
                // If disconnect() ran while this request was outstanding, the flag stays false and
                // the registration is not treated as live, although the caller still receives 0.
                if (!userDisconnected) {
                    callbackRegistered = true;
                }
                // A new DownloadStatusObserver is registered on each successful registration,
                // under the key UnregisterCallback removes.
                DownloadObserverManager.getInstance().register("DownloadStatusObserve", new DownloadStatusObserver());
                callback.onDownloadResult(0, response);
            } else if (resultCode == 15) {
                callbackRegistered = false;
                callback.onDownloadResult(8, response);
            } else {
                callbackRegistered = false;
                callback.onDownloadResult(7, response);
            }
        });
    }

    /**
     * Order matters: the unregister request goes out while the client is still connected. Then any
     * queued disconnect is dropped and one new one is queued, so repeated calls leave a single
     * pending message.
     */
    public void disconnect() {
        userDisconnected = true;
        if (callbackRegistered) {
            unregisterDownloadCallback();
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendMessage(handler.obtainMessage(1));
    }

    /**
     * Uses agdApiClient as is, so connect() must have succeeded first. The request's package name
     * comes from the params' app id, and its download params from the params' package name.
     */
    void startDownloadTask(StartDownloadParams startDownloadParams, DownloadResultCallback callback) {
        StartDownloadV2IPCRequest request = new StartDownloadV2IPCRequest();
        request.setPackageName(startDownloadParams.getAppId());
        request.setDownloadParams(startDownloadParams.getPackageName());
        request.setSupportFunction(1);
        String appInfo = buildAppInfoJson(startDownloadParams);
        Logger2.info("AgdEntranceWrapper", "startDownloadTask appInfo " + appInfo);
        request.setAppInfo(appInfo);
        AgdApi.startDownloadTaskV2(agdApiClient, request).setResultCallback(new StartDownloadCallback(callback));
    }

    /**
     * Reports through callback 0 with a null status when already connected and registered.
     * Otherwise the result arrives through onConnected and registration or through
     * onConnectionFailed; a suspension alone reports nothing.
     */
    void connect(final DownloadResultCallback callback) {
        userDisconnected = false;
        // Drops a queued disconnect, since the handler would otherwise close whichever client the
        // field holds when it runs, including the one this call keeps or builds.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (connected && callbackRegistered) {
            Logger2.info("AgdEntranceWrapper", "adg client already connect and has download callback");
            callback.onDownloadResult(0, null);
            return;
        }
        // A connected older client is closed before the field is overwritten, so it is not left
        // connected.
        if (agdApiClient != null && agdApiClient.isConnected()) {
            agdApiClient.disconnect();
        }
        agdApiClient = new AgdApiClient.Builder(LauncherConfig.getInstance().getContext())
                .addConnectionCallbacks(new AgdApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        Logger2.info("AgdEntranceWrapper", "adg client connect success!");
                        connected = true;
                        registerDownloadCallback(callback);
                    }

                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        // Both flags are cleared so the next connect() rebuilds the client and
                        // registers again. Status 4 or 7 yields code 10, with the resolution
                        // handed first to a PendingIntentCallback caller; any other status yields
                        // 1.
                        connected = false;
                        callbackRegistered = false;
                        int result = connectionResult.getStatusCode();
                        Logger2.info("AgdEntranceWrapper", "adg client connect fail connect code:" + result);
                        if (result == 4 || result == 7) {
                            if (callback instanceof DownloadManager.PendingIntentCallback) {
                                ((DownloadManager.PendingIntentCallback) callback).setPendingIntent(connectionResult.getResolution());
                            }
                            callback.onDownloadResult(10, null);
                        } else {
                            callback.onDownloadResult(1, null);
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Logger2.info("AgdEntranceWrapper", "adg client connect suspended!");
                        // No result is reported here; clearing both flags makes the next connect()
                        // start over instead of returning early.
                        connected = false;
                        callbackRegistered = false;
                    }
                })
                .build();
        agdApiClient.connect();
    }

    /**
     * Like pauseTask and resumeTask, this needs a connected agdApiClient from connect().
     */
    void cancelTask(String packageName, DownloadResultCallback callback) {
        CancelTaskIPCRequest request = new CancelTaskIPCRequest();
        request.setPackageName(packageName);
        AgdApi.cancelTask(agdApiClient, request).setResultCallback(new CancelTaskCallback(callback));
    }

    void queryTasks(DownloadResultCallback queryResult) {
        // A null callback ends the call with only a log, so no query is sent.
        if (queryResult == null) {
            Logger2.warn("AgdEntranceWrapper", "queryDownloadTask queryResult is null!");
            return;
        }
        // Unlike the other task calls, this checks the connection itself and reports 6 with a null
        // status instead of using a client that is not connected.
        if (connected && agdApiClient != null) {
            QueryTaskIPCRequest request = new QueryTaskIPCRequest();
            AgdApi.queryTasks(agdApiClient, request).setResultCallback(new QueryTaskCallback(queryResult));
            return;
        }
        Logger2.error("AgdEntranceWrapper", "queryDownloadTask adg client has not connect!");
        queryResult.onDownloadResult(6, null);
    }

    void pauseTask(String packageName, DownloadResultCallback callback) {
        PauseTaskIPCRequest request = new PauseTaskIPCRequest();
        request.setPackageName(packageName);
        AgdApi.pauseTask(agdApiClient, request).setResultCallback(new PauseTaskCallback(callback));
    }

    void resumeTask(String packageName, DownloadResultCallback callback) {
        ResumeTaskIPCRequest request = new ResumeTaskIPCRequest();
        request.setPackageName(packageName);
        request.setSupportFunction(1);
        AgdApi.resumeTask(agdApiClient, request).setResultCallback(new ResumeTaskCallback(callback));
    }
}
