package com.huawei.hifolder;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo;
import com.huawei.hifolder.download.agd.DownloadManager;
import com.huawei.hifolder.download.agd.DownloadTaskManager;
import com.huawei.hifolder.download.agd.bean.DownloadTaskInfo;
import com.huawei.hifolder.download.agd.bean.StartDownloadParams;
import com.huawei.hifolder.support.storage.db.RemoveAppDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 构建下载任务工具类
 *
 */
public class DownloadUtil {
    /**
     * clearDownloadTasks
     *
     */
    public static void clearDownloadTasks() {
        // Clearing is a refresh with an empty list, which replaces every task record.
        DownloadTaskManager.getInstance().refreshAllTaskInfo(new ArrayList<>());
    }

    /**
     * addDownloadTask
     *
     * @param startDownloadParams StartDownloadParams
     */
    public static void addDownloadTask(StartDownloadParams startDownloadParams) {
        // Placeholder record keyed by app id. The sign is kept in filePath and the package name in
        // reserved. Status 2, progress 0 and error code -1 are the starting values.
        DownloadTaskInfo taskInfo = new DownloadTaskInfo();
        taskInfo.setTaskId(startDownloadParams.getAppId());
        taskInfo.setStatus(2);
        taskInfo.setProgress(0);
        taskInfo.setErrorCode(-1);
        taskInfo.setFilePath(startDownloadParams.getSign());
        taskInfo.setReserved(startDownloadParams.getPackageName());
        DownloadTaskManager.getInstance().addDownloadTask(taskInfo);
    }

    /**
     * startDownload
     *
     * @param startDownloadParams StartDownloadParams
     * @param showName showName
     * @param mContext Context
     */
    public static void startDownload(
            StartDownloadParams startDownloadParams, String showName, Context mContext) {
        // Drops the record keyed by the same app id that addDownloadTask uses, before the
        // broadcast is sent.
        DownloadTaskManager.getInstance().removeDownloadTask(startDownloadParams.getAppId());
        DownloadManager.sendDownloadBroadcast(startDownloadParams, showName, mContext);
    }

    /**
     * addRemoveAppRecord
     * @param appName appName
     * @param pkgName pkgName
     */
    public static void addRemoveAppRecord(String appName, String pkgName) {
        Logger2.info("DownloadUtil", " addToContinutyRemoveApp start");
        // Only appName is checked; pkgName is saved as given.
        if (!TextUtils.isEmpty(appName)) {
            Logger2.info("DownloadUtil", " addToContinutyRemoveApp :" + pkgName);
            RemoveAppDao.getInstance().save(pkgName, appName);
        }
    }

    /**
     * refreshDownloadTasks
     *
     * @param taskInfos taskInfos
     */
    public static void refreshDownloadTasks(Map<String, TaskInfo> taskInfos) {
        // A null or empty map clears every task instead of leaving the old ones in place.
        if (taskInfos == null || taskInfos.isEmpty()) {
            Logger2.info("DownloadUtil", "refreshDldTask empty");
            clearDownloadTasks();
            return;
        }
        List<DownloadTaskInfo> dataSource = new ArrayList<>();
        DownloadTaskInfo taskInfo;
        for (Map.Entry<String, TaskInfo> item : taskInfos.entrySet()) {
            String packageName = item.getKey();
            TaskInfo task = item.getValue();
            // Entries with a null TaskInfo are skipped rather than recorded.
            if (task == null) {
                continue;
            }
            taskInfo = new DownloadTaskInfo();
            // Keyed by the map key, the package name.
            taskInfo.setTaskId(packageName);
            taskInfo.setStatus(task.getAppStatusType());
            taskInfo.setProgress(task.getStatus());
            taskInfo.setErrorCode(task.getProgress());
            dataSource.add(taskInfo);
        }

        // Replaces the whole task list with the entries built here.
        DownloadTaskManager.getInstance().refreshAllTaskInfo(dataSource);
    }
}
