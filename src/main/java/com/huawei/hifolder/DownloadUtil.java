/*
 * Connects the market download service with DownloadTaskManager. It adds a placeholder task before
 * a download, drops it again when the download broadcast is sent, and rebuilds the whole task list
 * from the service's per-package TaskInfo map, clearing it when the map is empty. The service's
 * TaskInfo and this package's TaskInfo are distinct types, hence the fully qualified names. It
 * also saves removed-app records through RemoveAppDao.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo;
import com.huawei.hifolder.download.agd.DownloadManager;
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
        // An empty list replaces every tracked task with none.
        DownloadTaskManager.getInstance().refreshAllTaskInfo(new ArrayList<>());
    }

    /**
     * addDownloadTask
     *
     * @param startDownloadParams StartDownloadParams
     */
    public static void addDownloadTask(StartDownloadParams startDownloadParams) {
        // Placeholder record keyed by package name, with the app id and download params. Type 2
        // (download), status 0 and progress -1 are the starting values.
        com.huawei.hifolder.TaskInfo taskInfo = new com.huawei.hifolder.TaskInfo();
        taskInfo.setPackageName(startDownloadParams.getPackageName());
        taskInfo.setAppType(2);
        taskInfo.setStatus(0);
        taskInfo.setProgress(-1);
        taskInfo.setAppId(startDownloadParams.getAppId());
        taskInfo.setDownloadParams(startDownloadParams.getDownloadParams());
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
        // Drops the record keyed by the same package name that addDownloadTask uses, before the
        // broadcast is sent.
        DownloadTaskManager.getInstance().removeDownloadTask(startDownloadParams.getPackageName());
        DownloadManager.sendDownloadBct(startDownloadParams, showName, mContext);
    }

    /**
     * addRemoveAppRecord
     * @param appName appName
     * @param pkgName pkgName
     */
    public static void addRemoveAppRecord(String appName, String pkgName) {
        Logger2.info("DownloadUtil", " addToContinutyRemoveApp start");
        // Saves only when appName is non-empty; pkgName is passed to RemoveAppDao without a check.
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
        // A null or empty map clears all tracked tasks rather than keeping the old ones.
        if (taskInfos == null || taskInfos.isEmpty()) {
            Logger2.info("DownloadUtil", "refreshDldTask empty");
            clearDownloadTasks();
            return;
        }
        List<com.huawei.hifolder.TaskInfo> dataSource = new ArrayList<>();
        com.huawei.hifolder.TaskInfo taskInfo;
        for (Map.Entry<String, TaskInfo> item : taskInfos.entrySet()) {
            String packageName = item.getKey();
            TaskInfo task = item.getValue();
            // Null entries are skipped, so the refreshed list can hold fewer tasks than the map
            // has keys.
            if (task == null) {
                continue;
            }
            taskInfo = new com.huawei.hifolder.TaskInfo();
            taskInfo.setPackageName(packageName);
            // Only package name, type, status and progress are copied; the app id and download
            // params set by addDownloadTask are not carried over.
            taskInfo.setAppType(task.getAppStatusType());
            taskInfo.setStatus(task.getStatus());
            taskInfo.setProgress(task.getProgress());
            dataSource.add(taskInfo);
        }

        // Replaces the manager's whole task set in one call.
        DownloadTaskManager.getInstance().refreshAllTaskInfo(dataSource);
    }
}
