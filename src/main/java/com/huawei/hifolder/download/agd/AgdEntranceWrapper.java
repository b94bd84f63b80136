/*
 * Connects to the AGD download service through an AgdApiClient and registers one progress
 * callback. It then sends start, pause, resume, cancel and query requests, turning each service
 * status code into this wrapper's own result code. In connect, the onConnected step leads into
 * registerCallback, so a caller's listener hears success only after the callback is registered.
 * Progress pushed by the service arrives in DownloadCallbackStub and goes on to
 * DownloadStatusDispatcher, whose observer is added on registration and removed on unregistration.
 * The connected, callbackRegistered and stopping flags are shared by these paths, and disconnect
 * leaves the client teardown to a main-thread Handler message.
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
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.download.agd.bean.StartDownloadParams;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.IoUtils;
import com.huawei.hifolder.IconFileUtils;
import com.huawei.hifolder.DownloadStatusObserver;
import com.huawei.hifolder.DownloadStatusDispatcher;

import org.json.JSONObject;

/**
 * Wraps one AgdApiClient session and turns service status codes into the result codes given to
 * ResultListener. Call connect first: the start, pause, resume and cancel calls use apiClient
 * without checking it, and only queryTasks checks for a connection.
 */
public class AgdEntranceWrapper {
    /**
     * Replaced by every connect that does not return early; the request methods pass it to AgdApi
     * as it is, so before the first connect it is null.
     */
    private AgdApiClient apiClient;
    /**
     * Set in onConnected and cleared by suspension, connection failure, the main-thread disconnect
     * message, or connect when it drops an old client; queryTasks is the only request method that
     * reads it.
     */
    private boolean connected = false;
    /**
     * Becomes true only when a registration reply succeeds while not stopping; together with
     * connected it lets connect report success at once without building a new client.
     */
    private boolean callbackRegistered = false;
    /**
     * One stub for the wrapper's lifetime; the same object is given to both the register and the
     * unregister request.
     */
    private final DownloadCallbackStub downloadCallback = new DownloadCallbackStub();
    /**
     * Set by disconnect and cleared by connect. If a registration result arrives while this is
     * set, the callback is not marked as registered.
     */
    private boolean stopping = false;

    // message 1 disconnects the AGD client on the main thread
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                if (apiClient != null && apiClient.isConnected()) {
                    apiClient.disconnect();
                }
                // Cleared even when the client was null or already disconnected, so the flag ends
                // false after every such message.
                connected = false;
            }
        }
    };

    /**
     * 状态返回接口
     *
     */
    public interface ResultListener {
        /**
         * result is this wrapper's code, 0 for success on every path; response is the service
         * Status, or null where there is no service reply: connection failures, the
         * already-connected shortcut, an already registered callback and a query without a
         * connection.
         */
        void onResult(int result, Status<? extends BaseIPCResponse> response);
    }

    /**
     * Maps start statuses 0 to 0, 6 to 9, 2 to 10, 15 to 8, 18 to 11 and anything else to 2; for
     * example service code 18 reaches the listener as 11, with the same Status object passed
     * along.
     */
    private static class StartDownloadResult implements ResultCallback<TaskOperationResponse> {
        private final ResultListener listener;

        private StartDownloadResult(ResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(Status<TaskOperationResponse> status) {
            int reuslt = status.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "startDownloadTask result:" + reuslt);
            if (reuslt == 0) {
                listener.onResult(0, status);
            } else if (reuslt == 6) {
                listener.onResult(9, status);
            } else if (reuslt == 2) {
                listener.onResult(10, status);
            } else if (reuslt == 15) {
                listener.onResult(8, status);
            } else if (reuslt == 18) {
                listener.onResult(11, status);
            } else {
                listener.onResult(2, status);
            }
        }
    }

    /**
     * Any non-zero pause status becomes 3; service code 6, for instance, gives 3 here, while
     * resume would report 9.
     */
    private static class PauseTaskResult implements ResultCallback<TaskOperationResponse> {
        private final ResultListener listener;

        private PauseTaskResult(ResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(Status<TaskOperationResponse> status) {
            int reuslt = status.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "pauseDownloadTask result:" + reuslt);
            if (reuslt == 0) {
                listener.onResult(0, status);
            } else {
                listener.onResult(3, status);
            }
        }
    }

    /**
     * Like start and unlike pause and cancel, resume singles out service code 6 and reports it as
     * 9; other failures become 4.
     */
    private static class ResumeTaskResult implements ResultCallback<TaskOperationResponse> {
        private final ResultListener listener;

        private ResumeTaskResult(ResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(Status<TaskOperationResponse> status) {
            int result = status.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "resumeDownloadTask result:" + result);
            if (result == 0) {
                listener.onResult(0, status);
            } else if (result == 6) {
                listener.onResult(9, status);
            } else {
                listener.onResult(4, status);
            }
        }
    }

    /**
     * Any non-zero cancel status becomes 5.
     */
    private static class CancelTaskResult implements ResultCallback<TaskOperationResponse> {
        private final ResultListener listener;

        private CancelTaskResult(ResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(Status<TaskOperationResponse> status) {
            int result = status.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "cancelDownloadTask result:" + result);
            if (result == 0) {
                listener.onResult(0, status);
            } else {
                listener.onResult(5, status);
            }
        }
    }

    /**
     * Any non-zero query status becomes 6, the same code queryTasks reports without a connection;
     * the two cases differ only in that the latter passes a null status.
     */
    private static class QueryTaskResult implements ResultCallback<QueryTaskResponse> {
        private final ResultListener listener;

        private QueryTaskResult(ResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(Status<QueryTaskResponse> status) {
            int result = status.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "queryDownloadTask onResult:" + result);
            if (result == 0) {
                listener.onResult(0, status);
            } else {
                listener.onResult(6, status);
            }
        }
    }

    /**
     * Removes the dispatcher observer under the same key that onRegisterCallbackResult adds it
     * with, but only when the service accepts the unregistration; on failure the observer stays in
     * place.
     */
    private static class UnregisterCallbackResult implements ResultCallback<TaskOperationResponse> {
        @Override
        public void onResult(Status<TaskOperationResponse> status) {
            int result = status.getStatusCode();
            Logger2.info("AgdEntranceWrapper", "unRegisterDownloadCallback onResult:" + result);
            if (result == 0) {
                DownloadStatusDispatcher.getInstance().removeObserver("DownloadStatusObserve");
            }
        }
    }

    /**
     * Receives progress pushed by the service and hands each update unchanged to
     * DownloadStatusDispatcher.
     */
    private static class DownloadCallbackStub extends IDownloadCallback.Stub {
        private DownloadCallbackStub() {
        }

        @Override
        public void refreshAppStatus(String packageName, int appType, int status, int progress)
            throws RemoteException {
            // The isDebugEnabled check avoids building the long log string when debug logging is
            // off.
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("AgdEntranceWrapper", "refreshDownloadStatus:" + "packageName:" + packageName + ",appType:"
                    + appType + ",status:" + status + ",progress:" + progress);
            }
            DownloadStatusDispatcher.getInstance().dispatch(packageName, appType, status, progress);
        }

        @Override
        public String getDownloadRegisterKey() {
            // A fixed key, identical for every registration made through this wrapper.
            return "hifolder_download_key";
        }
    }

    AgdEntranceWrapper() {
    }

    /**
     * Calls listener at once when already connected and registered; otherwise the result comes
     * later from registration or from onConnectionFailed, and a suspension alone never calls it.
     */
    void connect(final ResultListener listener) {
        // Cleared first so that a registration reply from this new session can mark the callback
        // registered.
        stopping = false;
        // Drops a queued disconnect, so a quick disconnect followed by connect does not tear down
        // the new session.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (connected && callbackRegistered) {
            Logger2.info("AgdEntranceWrapper", "adg client already connect and has download callback");
            listener.onResult(0, null);
            return;
        }
        // A new client is built on every call that gets this far, after the previous one is released.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
            connected = false;
        }
        // Each client's callbacks capture this call's listener, so a listener only hears about the
        // client built for it.
        apiClient =
            new AgdApiClient.Builder(AppContextHolder.getInstance().getContext())
                .addConnectionCallbacks(new AgdApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected() {
                    Logger2.info("AgdEntranceWrapper", "adg client connect success!");
                    connected = true;
                    // Registration follows the connection here so that success is reported only
                    // once both are in place.
                    registerCallback(listener);
                }

                @Override
                public void onConnectionSuspended(int connectionSuspendedCause) {
                    Logger2.info("AgdEntranceWrapper", "adg client connect suspended!");
                    // Suspension clears both flags but does not call the listener. The next
                    // connect reconnects and registers again.
                    connected = false;
                    callbackRegistered = false;
                }

                @Override
                public void onConnectionFailed(ConnectionResult result) {
                    connected = false;
                    callbackRegistered = false;
                    int connectCode = result.getStatusCode();
                    Logger2.info("AgdEntranceWrapper", "adg client connect fail connect code:" + connectCode);
                    // For codes 4 and 7 only, result.getResolution() is given to a PendingCallback
                    // listener before 10 is reported; every other code gives 1. For example, code
                    // 4 with a PendingCallback listener stores the resolution and then reports 10.
                    if ((connectCode != 4) && (connectCode != 7)) {
                        listener.onResult(1, null);
                    } else {
                        if (listener instanceof DownloadManager.PendingCallback) {
                            ((DownloadManager.PendingCallback) listener).setPendingIntent(result.getResolution());
                        }
                        listener.onResult(10, null);
                    }
                }
            }).build();
        apiClient.connect();
    }

    /**
     * Reports 0 at once if a registration already succeeded; otherwise it sends the stub and
     * leaves the reply to onRegisterCallbackResult.
     */
    private void registerCallback(final ResultListener listener) {
        if (callbackRegistered) {
            listener.onResult(0, null);
        } else {
            RegisterDownloadCallbackIPCRequest request = new RegisterDownloadCallbackIPCRequest();
            request.setCallback(downloadCallback);
            AgdApi.registerDownloadCallback(apiClient, request)
                .setResultCallback(status -> onRegisterCallbackResult(listener, status));
        }
    }

    private void onRegisterCallbackResult(ResultListener listener, Status status) {
        int result = status.getStatusCode();
        Logger2.info("AgdEntranceWrapper", "registerDownloadCallback result:" + result);
        if (result == 0) {
            // If disconnect ran while this request was in flight, the flag stays false. The next
            // connect then registers again instead of short-circuiting.
            if (!stopping) {
                callbackRegistered = true;
            }
            // The observer is added on every successful reply, even while stopping, always under
            // the key that UnregisterCallbackResult removes.
            DownloadStatusDispatcher.getInstance().addObserver("DownloadStatusObserve", new DownloadStatusObserver());
            listener.onResult(0, status);
        } else if (result == 15) {
            callbackRegistered = false;
            listener.onResult(8, status);
        } else {
            callbackRegistered = false;
            listener.onResult(7, status);
        }
    }

    /**
     * Unregisters only if a registration has completed; the client itself is released later by the
     * main-thread message.
     */
    public void disconnect() {
        stopping = true;
        if (callbackRegistered) {
            unregisterCallback();
        }
        // Removing any queued message first keeps at most one disconnect pending, however often
        // this is called.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendMessage(handler.obtainMessage(1));
    }

    private void unregisterCallback() {
        // Cleared before the request is sent, so a repeated disconnect does not send a second
        // unregister, and connect will not short-circuit on a stale flag.
        callbackRegistered = false;
        UnregisterDownloadCallbackIPCRequest request = new UnregisterDownloadCallbackIPCRequest();
        request.setCallback(downloadCallback);
        AgdApi.unregisterDownloadCallback(apiClient, request).setResultCallback(new UnregisterCallbackResult());
    }

    /**
     * The package name comes from getPackageName, which gives an empty string instead of null; the
     * appInfo JSON is logged, attached, and the reply is mapped by StartDownloadResult.
     */
    void startDownloadTask(StartDownloadParams taskInfo, ResultListener listener) {
        StartDownloadV2IPCRequest request = new StartDownloadV2IPCRequest();
        request.setPackageName(taskInfo.getPackageName());
        request.setDownloadParams(taskInfo.getDownloadParams());
        request.setSupportFunction(1);
        String appInfo = buildExtraParams(taskInfo);
        Logger2.info("AgdEntranceWrapper", "startDownloadTask appInfo " + appInfo);
        request.setAppInfo(appInfo);
        AgdApi.startDownloadTaskV2(apiClient, request).setResultCallback(new StartDownloadResult(listener));
    }

    /**
     * Looks up an icon token from the URL, reads its bytes and Base64-encodes them next to the
     * name and URL. Base64.DEFAULT inserts line breaks into long output, which JSONObject escapes
     * as \n; a null value passed to put removes that key, so a null name is simply absent.
     */
    private String buildExtraParams(StartDownloadParams taskInfo) {
        String url = taskInfo.getIconUrl();
        String iconToken = IconFileUtils.getIconToken(url);
        Logger2.info("AgdEntranceWrapper", "getAgdExtraParamStr iconToken " + iconToken);
        byte[] iconArray = IoUtils.getBytes(iconToken);
        String iconBin = Base64.encodeToString(iconArray, Base64.DEFAULT);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", taskInfo.getName());
            jsonObject.put("icon", url);
            jsonObject.put("iconBin", iconBin);
        } catch (Exception e) {
            Logger2.error("AgdEntranceWrapper", "startDownloadTask jsonObject put catch exception");
        }
        return jsonObject.toString();
    }

    void pauseTask(String packageName, ResultListener listener) {
        PauseTaskIPCRequest request = new PauseTaskIPCRequest();
        request.setPackageName(packageName);
        AgdApi.pauseTask(apiClient, request).setResultCallback(new PauseTaskResult(listener));
    }

    /**
     * Resume sends support function 1, the same value startDownloadTask sends.
     */
    void resumeTask(String packageName, ResultListener listener) {
        ResumeTaskIPCRequest request = new ResumeTaskIPCRequest();
        request.setPackageName(packageName);
        request.setSupportFunction(1);
        AgdApi.resumeTask(apiClient, request).setResultCallback(new ResumeTaskResult(listener));
    }

    void cancelTask(String packageName, ResultListener listener) {
        CancelTaskIPCRequest request = new CancelTaskIPCRequest();
        request.setPackageName(packageName);
        AgdApi.cancelTask(apiClient, request).setResultCallback(new CancelTaskResult(listener));
    }

    /**
     * A null listener is dropped with only a warning; without a connection, 6 is reported at once
     * with a null status and the service is not called.
     */
    void queryTasks(ResultListener queryResult) {
        if (queryResult == null) {
            Logger2.warn("AgdEntranceWrapper", "queryDownloadTask queryResult is null!");
            return;
        }
        if (connected && (apiClient != null)) {
            QueryTaskIPCRequest request = new QueryTaskIPCRequest();
            AgdApi.queryTasks(apiClient, request).setResultCallback(new QueryTaskResult(queryResult));
        } else {
            Logger2.error("AgdEntranceWrapper", "queryDownloadTask adg client has not connect!");
            queryResult.onResult(6, null);
        }
    }
}
