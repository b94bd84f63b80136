// Stand-in for the app market download SDK's calls (com.huawei.appgallery.agd.api.AgdApi). The
// market's download service (another app) can't be had, so the calls reach a service kept in this
// process: tasks live in memory, and a running task moves its progress on a timer and reports each
// step through the registered IDownloadCallbacks. Nothing is fetched or installed: after the
// download step the install step starts and, a step later, reports failure (-1).
package com.huawei.appgallery.agd.api;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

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
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call answers through the returned PendingResult as soon as a callback is set. Codes: 0 done,
 * 1 not connected or bad request, 3 no such task.
 */
public final class AgdApi {
    /** Download step; status -1 waiting, 1 started, 2 running, 6 paused, 3 cancelled, 4 done. */
    private static final int TYPE_DOWNLOAD = 2;
    /** Install step; status 1 installing, -1 failed. */
    private static final int TYPE_INSTALL = 1;
    /**
     * Progress here comes from a timer, not from any transfer: each tick adds 10, so a task
     * started at 0 reaches 100 after 10 ticks of 300 ms (about 3 s), and one more tick later the
     * install step reports -1.
     */
    private static final int STEP = 10;
    private static final long TICK_MILLIS = 300L;

    private static final Map<String, int[]> TASKS = new LinkedHashMap<>();
    private static final Map<String, IDownloadCallback> CALLBACKS = new LinkedHashMap<>();
    private static Handler handler;

    private AgdApi() {
    }

    public static PendingResult<TaskOperationResponse> startDownloadTaskV2(AgdApiClient client,
            StartDownloadV2IPCRequest request) {
        if (!isConnected(client) || request == null || TextUtils.isEmpty(request.getPackageName())) {
            return operation(1);
        }
        String packageName = request.getPackageName();
        synchronized (TASKS) {
            if (!TASKS.containsKey(packageName)) {
                TASKS.put(packageName, new int[] {TYPE_DOWNLOAD, -1, 0});
                notifyStatus(packageName, TYPE_DOWNLOAD, -1, 0);
                notifyStatus(packageName, TYPE_DOWNLOAD, 1, 0);
                TASKS.get(packageName)[1] = 1;
                scheduleTick(packageName);
            }
        }
        return operation(0);
    }

    public static PendingResult<TaskOperationResponse> pauseTask(AgdApiClient client, PauseTaskIPCRequest request) {
        if (!isConnected(client) || request == null) {
            return operation(1);
        }
        synchronized (TASKS) {
            int[] task = TASKS.get(request.getPackageName());
            if (task == null || task[0] != TYPE_DOWNLOAD) {
                return operation(3);
            }
            task[1] = 6;
            notifyStatus(request.getPackageName(), TYPE_DOWNLOAD, 6, task[2]);
        }
        return operation(0);
    }

    public static PendingResult<TaskOperationResponse> resumeTask(AgdApiClient client, ResumeTaskIPCRequest request) {
        if (!isConnected(client) || request == null) {
            return operation(1);
        }
        synchronized (TASKS) {
            int[] task = TASKS.get(request.getPackageName());
            if (task == null || task[0] != TYPE_DOWNLOAD) {
                return operation(3);
            }
            if (task[1] == 6) {
                task[1] = 2;
                notifyStatus(request.getPackageName(), TYPE_DOWNLOAD, 2, task[2]);
                scheduleTick(request.getPackageName());
            }
        }
        return operation(0);
    }

    public static PendingResult<TaskOperationResponse> cancelTask(AgdApiClient client, CancelTaskIPCRequest request) {
        if (!isConnected(client) || request == null) {
            return operation(1);
        }
        synchronized (TASKS) {
            int[] task = TASKS.remove(request.getPackageName());
            if (task == null) {
                return operation(3);
            }
            notifyStatus(request.getPackageName(), TYPE_DOWNLOAD, 3, task[2]);
        }
        return operation(0);
    }

    public static PendingResult<QueryTaskResponse> queryTasks(AgdApiClient client, QueryTaskIPCRequest request) {
        if (!isConnected(client)) {
            return new PendingResult<>(new Status<>(1, null, null));
        }
        Map<String, TaskInfo> taskList = new HashMap<>();
        synchronized (TASKS) {
            for (Map.Entry<String, int[]> entry : TASKS.entrySet()) {
                int[] task = entry.getValue();
                taskList.put(entry.getKey(), new TaskInfo(task[0], task[1], task[2]));
            }
        }
        return new PendingResult<>(new Status<>(0, new QueryTaskResponse(taskList), null));
    }

    public static PendingResult<TaskOperationResponse> registerDownloadCallback(AgdApiClient client,
            RegisterDownloadCallbackIPCRequest request) {
        if (!isConnected(client) || request == null || request.getCallback() == null) {
            return operation(1);
        }
        synchronized (TASKS) {
            CALLBACKS.put(keyOf(request.getCallback()), request.getCallback());
        }
        return operation(0);
    }

    public static PendingResult<TaskOperationResponse> unregisterDownloadCallback(AgdApiClient client,
            UnregisterDownloadCallbackIPCRequest request) {
        if (request == null || request.getCallback() == null) {
            return operation(1);
        }
        synchronized (TASKS) {
            CALLBACKS.remove(keyOf(request.getCallback()));
        }
        return operation(0);
    }

    private static boolean isConnected(AgdApiClient client) {
        return client != null && client.isConnected();
    }

    private static PendingResult<TaskOperationResponse> operation(int code) {
        return new PendingResult<>(new Status<>(code, new TaskOperationResponse(), null));
    }

    private static String keyOf(IDownloadCallback callback) {
        try {
            String key = callback.getDownloadRegisterKey();
            return key != null ? key : String.valueOf(System.identityHashCode(callback));
        } catch (RemoteException e) {
            return String.valueOf(System.identityHashCode(callback));
        }
    }

    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * One pending step per task: a task paused and resumed before its step came keeps one.
     */
    private static void scheduleTick(final String packageName) {
        getHandler().removeCallbacksAndMessages(packageName);
        getHandler().postDelayed(() -> tick(packageName), packageName, TICK_MILLIS);
    }

    /**
     * Moves a running download one step on. At 100 the download is done and the install step
     * starts, which fails a step later because nothing can be installed here; the task then ends.
     */
    private static void tick(String packageName) {
        synchronized (TASKS) {
            int[] task = TASKS.get(packageName);
            if (task == null || (task[1] != 1 && task[1] != 2)) {
                return;
            }
            if (task[0] == TYPE_INSTALL) {
                TASKS.remove(packageName);
                notifyStatus(packageName, TYPE_INSTALL, -1, 100);
                return;
            }
            task[2] = Math.min(100, task[2] + STEP);
            if (task[2] < 100) {
                task[1] = 2;
                notifyStatus(packageName, TYPE_DOWNLOAD, 2, task[2]);
                scheduleTick(packageName);
                return;
            }
            task[1] = 4;
            notifyStatus(packageName, TYPE_DOWNLOAD, 4, 100);
            task[0] = TYPE_INSTALL;
            task[1] = 1;
            notifyStatus(packageName, TYPE_INSTALL, 1, 100);
            scheduleTick(packageName);
        }
    }

    private static void notifyStatus(String packageName, int appType, int status, int progress) {
        List<IDownloadCallback> callbacks = new ArrayList<>(CALLBACKS.values());
        for (IDownloadCallback callback : callbacks) {
            try {
                callback.refreshAppStatus(packageName, appType, status, progress);
            } catch (RemoteException e) {
                CALLBACKS.values().remove(callback);
            }
        }
    }

    /**
     * The answer to one call; handed to the callback when it is set.
     */
    public static class PendingResult<R> {
        private final Status<R> status;

        PendingResult(Status<R> status) {
            this.status = status;
        }

        public void setResultCallback(ResultCallback<R> callback) {
            if (callback != null) {
                callback.onResult(status);
            }
        }
    }
}
