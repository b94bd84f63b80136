/*
 * Keeps an in-memory list of download tasks keyed by task id, with every method synchronized on
 * the singleton. addDownloadTask replaces entries with the same id, refreshAllTaskInfo swaps in a
 * full snapshot, and removeDownloadTask drops matches and sends a refresh broadcast carrying the
 * package name for each removal. Lookups compare the given package name with each entry's task id.
 */
package com.huawei.hifolder.download.agd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.c7;
import com.huawei.hifolder.download.agd.bean.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadTaskManager {
    private static DownloadTaskManager instance;

    /**
     * Insertion order is kept; a re-added task moves to the end.
     */
    private final List<DownloadTaskInfo> taskList = new ArrayList<>();

    private DownloadTaskManager() {
    }

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    /**
     * Linear scan returning the first entry whose task id equals the argument; null or empty input
     * returns null.
     */
    public synchronized DownloadTaskInfo getDownloadTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Logger2.error("DownloadTaskManager", "getDownloadTask: package name is null!");
            return null;
        }
        for (DownloadTaskInfo downloadTaskInfo : taskList) {
            if (downloadTaskInfo.getTaskId().equals(packageName)) {
                return downloadTaskInfo;
            }
        }
        return null;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that clear or edit it change the
     * manager's contents.
     */
    public synchronized List<DownloadTaskInfo> getDownloadTasks() {
        return taskList;
    }

    /**
     * Tasks with a null or empty id are rejected. Example: with [a, b], adding a new a removes the
     * old one and appends it, giving [b, a].
     */
    public synchronized void addDownloadTask(DownloadTaskInfo taskInfo) {
        if (taskInfo == null || TextUtils.isEmpty(taskInfo.getTaskId())) {
            Logger2.error("DownloadTaskManager", "addDownloadTask: downloadTaskInfo is null!");
            return;
        }
        if (isDownloadTask(taskInfo.getTaskId())) {
            Iterator<DownloadTaskInfo> iterator = taskList.iterator();
            while (iterator.hasNext()) {
                DownloadTaskInfo tInfo = iterator.next();
                if (tInfo.getTaskId().equals(taskInfo.getTaskId())) {
                    iterator.remove();
                }
            }
        } else {
            Logger2.info("DownloadTaskManager", "addDownloadTask:" + taskInfo.getTaskId());
        }
        taskList.add(taskInfo);
    }

    /**
     * Replaces the whole list with the given one, so an empty list clears all tasks; null leaves
     * the list unchanged.
     */
    public synchronized void refreshAllTaskInfo(List<DownloadTaskInfo> downloadTaskInfos) {
        if (downloadTaskInfos == null) {
            Logger2.error("DownloadTaskManager", "refreshAllTaskInfo: downloadTaskInfos is null!");
            return;
        }
        Logger2.info("DownloadTaskManager", "refreshAllTaskInfo downloadTaskInfos size " + downloadTaskInfos.size());
        taskList.clear();
        taskList.addAll(downloadTaskInfos);
    }

    public synchronized boolean isDownloadTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Logger2.error("DownloadTaskManager", "isDownloadTask: package name is null!");
            return false;
        }
        for (DownloadTaskInfo downloadTaskInfo : taskList) {
            if (downloadTaskInfo.getTaskId().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every entry with a matching id. For each one removed, it builds an intent with
     * action download_button_refresh_broadcast and the package name under key packageName and
     * passes it on; nothing is sent when no entry matches.
     */
    public synchronized void removeDownloadTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Logger2.error("DownloadTaskManager", "removeDownloadTask: package name is null!");
            return;
        }
        Iterator<DownloadTaskInfo> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            DownloadTaskInfo downloadTaskInfo = iterator.next();
            if (downloadTaskInfo.getTaskId().equals(packageName)) {
                iterator.remove();
                Logger2.info("DownloadTaskManager", "removeDownloadTask:" + packageName);
                Intent intent = new Intent("download_button_refresh_broadcast");
                Bundle bundle = new Bundle();
                bundle.putString("packageName", packageName);
                intent.putExtras(bundle);
                c7.a(LauncherConfig.getInstance().getContext()).a(intent);
            }
        }
    }
}
