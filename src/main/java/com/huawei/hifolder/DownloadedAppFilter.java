/*
 * Accepts a card when the card's package name equals one of the task ids that DownloadTaskManager
 * returned when the filter was built.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts cards whose package is in the download task list.
 */
public class DownloadedAppFilter extends CardFilter {
    private List<String> packageNames = new ArrayList<>();

    public DownloadedAppFilter() {
        // The task list is read once, so tasks added after construction are not seen by this
        // filter.
        loadPackageNames(DownloadTaskManager.getInstance().getDownloadTasks());
    }

    private void loadPackageNames(List<TaskInfo> downloadedList) {
        if (downloadedList == null) {
            return;
        }
        for (TaskInfo downloadTaskInfo : downloadedList) {
            String id = downloadTaskInfo.getTaskId();
            packageNames.add(id);
        }
    }

    @Override
    public boolean matches(HorizontalCardInfo cardInfo) {
        String packageName = cardInfo.getPackageName();
        // Exact string match against the stored task ids, found by a linear scan of the list.
        return packageNames.contains(packageName);
    }
}
