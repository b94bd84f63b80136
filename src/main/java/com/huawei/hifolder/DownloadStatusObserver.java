/*
 * Reacts to per-package status callbacks. A package with no local task only triggers a refresh of
 * the download task list. Known packages are routed by appType (2 for downloads, 1 for stops) to
 * update or drop their record in DownloadTaskManager and to report analytics events. After that,
 * shouldNotify decides whether to rebroadcast the event locally with the package, type, status and
 * progress extras. Start times sit in a static map shared by every observer, while the
 * last-notified progress map belongs to each instance.
 */
package com.huawei.hifolder;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.hifolder.download.agd.DownloadManager;

import java.util.HashMap;

public class DownloadStatusObserver implements AppStatusListener
{
    /**
     * Last broadcast progress per package, read and updated by shouldNotify.
     */
    HashMap<String,Integer> taskStatusMap = new HashMap<String,Integer>();

    /**
     * Start time of each package's current download, recorded on status 1 and consumed on status 4.
     */
    private static final HashMap<String,Long> downloadStartTimes = new HashMap<String,Long>();

    /**
     * Stop events (appType 1) always broadcast, as do download statuses -1, 6 and 0, which also
     * forget the stored progress, so a resume at the same progress is sent. Otherwise the
     * latest progress per package is stored, so later events broadcast only when progress differs
     * from the previous value. A repeat of 10 after 10 is suppressed, while 20 after 10 is sent.
     */
    private boolean shouldNotify(String pkgName,int appType,int status,int progress)
    {
        if(appType == 1)
            return true;

        if(appType==2 && (status==-1 || status==6||status==0))
        {
            this.taskStatusMap.remove(pkgName);

            return true;
        }

        if(!this.taskStatusMap.containsKey(pkgName))
        {
            this.taskStatusMap.put(pkgName, Integer.valueOf(progress));

            return true;
        }

        // put stores the new progress and returns the old one, so storing and comparing happen in
        // one step.
        return !(this.taskStatusMap.put(pkgName, Integer.valueOf(progress)).equals(Integer.valueOf(progress)));
    }

    private void handleDownloadStatus(String pkgName,int appType,int status,int progress)
    {
        TaskInfo taskInfo = DownloadTaskManager.getInstance().getDownloadTask(pkgName);

        // Statuses 5 and 3 end the task and remove its record; only status 5 first reports an
        // error detail with the status code.
        if(status==5 || status==3)
        {
            if(status==5)
                ReportUtils2.reportErrorDetail(String.valueOf(status),extractPackageName(taskInfo), pkgName);

            DownloadTaskManager.getInstance().removeDownloadTask(pkgName);

        }
        else
        {
            if(status==1)
            {
                downloadStartTimes.put(pkgName, Long.valueOf(System.currentTimeMillis()));

                ReportUtils2.reportEvent("1000103",extractPackageName(taskInfo), pkgName);

            }

            if(status==4)
            {
                long currentTimeMillis = System.currentTimeMillis();

                // remove consumes the start, so a later 4 with no new 1 finds none and reports 0
                // as the start time.
                Long startTime = downloadStartTimes.remove(pkgName);

                ReportUtils2.reportTimeSpan(extractPackageName(taskInfo),pkgName,startTime!=null ? startTime.longValue() : 0,currentTimeMillis);

            }

            // Every other download status, including 1 and 4, updates the stored task record.
            saveTaskInfo(pkgName, appType, status, progress);

        }

    }

    /**
     * For stop events, status 2 reports an event and drops the task, -2 and -1 drop it without
     * reporting, and any other status is saved like a download update.
     */
    private void handleStopStatus(String pkgName,int appType,int status,int progress)
    {
        TaskInfo taskInfo = DownloadTaskManager.getInstance().getDownloadTask(pkgName);

        if(status==2)
        {
            ReportUtils2.reportEvent("1000104",extractPackageName(taskInfo),pkgName);

            DownloadTaskManager.getInstance().removeDownloadTask(pkgName);


        }
        else if(status!=-2 && status!=-1)
        {
            saveTaskInfo(pkgName, appType, status, progress);
        }
        else
        {
            DownloadTaskManager.getInstance().removeDownloadTask(pkgName);
        }

    }

    private String extractPackageName(TaskInfo taskInfo)
    {
        // Returns the task's app id, or null when no record exists for the package.
        return taskInfo!=null ? taskInfo.getAppId() : null;
    }

    /**
     * Updates an existing record in place; only a newly created record is added to
     * DownloadTaskManager.
     */
    private void saveTaskInfo(String str,int appType,int status,int progress)
    {
        boolean isNew = false;

        TaskInfo taskInfo = DownloadTaskManager.getInstance().getDownloadTask(str);

        if(taskInfo==null)
        {
            taskInfo = new TaskInfo();
            isNew = true;
        }

        taskInfo.setPackageName(str);
        taskInfo.setAppType(appType);
        taskInfo.setStatus(status);
        taskInfo.setProgress(progress);

        if(isNew)
            DownloadTaskManager.getInstance().addDownloadTask(taskInfo);

    }


    @Override
    public void refreshAppStatus(String pkgName,int appType,int status,int progress)
    {
        // Events for packages with no local task are neither handled nor broadcast.
        if(!DownloadTaskManager.getInstance().isDownloadTask(pkgName))
        {
            Logger2.info("DownloadStatusObserve","local task not exist\uFF0Crefresh task");

            DownloadManager.getInstance().refreshDldTask();

            return;
        }

        // Other appType values skip both handlers but still reach shouldNotify, which stores their
        // progress.
        if(appType == 2)
            handleDownloadStatus(pkgName, appType, status, progress);

        if(appType == 1)
            handleStopStatus(pkgName, appType, status, progress);

        // This runs after the handlers, so a broadcast is still sent when a handler has just
        // removed the task.
        if(shouldNotify(pkgName,appType,status,progress))
        {
            Logger2.debug("DownloadStatusObserve","send broadcast packageName:"+pkgName+",appType:"+appType+",status:"+status+",progress:"+progress);

            Bundle bundle = new Bundle();
            bundle.putString("packageName",pkgName);
            bundle.putInt("appType",appType);
            bundle.putInt("status",status);
            bundle.putInt("progress",progress);

            Intent intent = new Intent("download_status_change_broadcast");
            intent.putExtras(bundle);

            LocalBroadcastSender.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
        }

    }
}
