/*
 * Holds an in-memory list of download tasks, keyed by package name, behind a lazily created
 * singleton. All instance methods synchronize on the manager. Adding a task replaces any entry for
 * the same package, and each removed entry is announced through a local
 * "download_button_refresh_broadcast" intent.
 */
package com.huawei.hifolder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadTaskManager {

    private static DownloadTaskManager instance;

    private final List<TaskInfo> downloadTasks = new ArrayList<>();

    private DownloadTaskManager() {
    }

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public synchronized void addDownloadTask(TaskInfo downloadTaskInfo) {
        if (downloadTaskInfo == null || TextUtils.isEmpty(downloadTaskInfo.getPackageName())) {
            Logger2.error("DownloadTaskManager", "addDownloadTask: downloadTaskInfo is null!");
            return;
        }
        // For a package that is already present, every matching entry is removed and the new one
        // is appended, so it moves to the end: [a, b] plus a new a gives [b, a].
        if (isDownloadTask(downloadTaskInfo.getPackageName())) {
            Iterator<TaskInfo> it = downloadTasks.iterator();
            while (it.hasNext()) {
                if (it.next().getPackageName().equals(downloadTaskInfo.getPackageName())) {
                    it.remove();
                }
            }
            downloadTasks.add(downloadTaskInfo);
        } else {
            Logger2.info("DownloadTaskManager", "addDownloadTask:" + downloadTaskInfo.getPackageName());
            downloadTasks.add(downloadTaskInfo);
        }
    }

    /**
     * Returns the internal list rather than a copy, so the caller's changes and iteration happen
     * outside this lock.
     */
    public synchronized List<TaskInfo> getDownloadTasks() {
        return downloadTasks;
    }

    public synchronized TaskInfo getDownloadTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Logger2.error("DownloadTaskManager", "getDownloadTask: package name is null!");
            return null;
        }
        for (TaskInfo downloadTaskInfo : downloadTasks) {
            if (downloadTaskInfo.getPackageName().equals(packageName)) {
                return downloadTaskInfo;
            }
        }
        return null;
    }

    public synchronized boolean isDownloadTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Logger2.error("DownloadTaskManager", "isDownloadTask: package name is null!");
            return false;
        }
        for (TaskInfo downloadTaskInfo : downloadTasks) {
            if (downloadTaskInfo.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void refreshAllTaskInfo(List<TaskInfo> downloadTaskInfos) {
        if (downloadTaskInfos == null) {
            Logger2.error("DownloadTaskManager", "refreshAllTaskInfo: downloadTaskInfos is null!");
            return;
        }
        Logger2.info("DownloadTaskManager", "refreshAllTaskInfo downloadTaskInfos size " + downloadTaskInfos.size());
        // Replaces the contents in place. Entries are taken as given, with no package-name check
        // and no duplicate removal.
        downloadTasks.clear();
        downloadTasks.addAll(downloadTaskInfos);
    }

    public synchronized void removeDownloadTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Logger2.error("DownloadTaskManager", "removeDownloadTask: package name is null!");
            return;
        }
        Iterator<TaskInfo> it = downloadTasks.iterator();
        while (it.hasNext()) {
            if (it.next().getPackageName().equals(packageName)) {
                it.remove();
                Logger2.info("DownloadTaskManager", "removeDownloadTask:" + packageName);
                // Sends one broadcast per removed entry, with the package under the "packageName"
                // extra. The loop keeps going, so duplicate entries are all removed.
                Intent intent = new Intent("download_button_refresh_broadcast");
                Bundle bundle = new Bundle();
                bundle.putString("packageName", packageName);
                intent.putExtras(bundle);
                LocalBroadcastSender.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
            }
        }
    }
}
