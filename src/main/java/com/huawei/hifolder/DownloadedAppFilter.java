package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.download.agd.DownloadTaskManager;
import com.huawei.hifolder.download.agd.bean.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts cards whose package is in the download task list.
 */
public class DownloadedAppFilter extends CardFilter {
    private List<String> packageNames = new ArrayList<>();

    public DownloadedAppFilter() {
        // The task list is read once, at construction. Tasks added later are not seen. A null list
        // leaves the filter rejecting every card.
        loadPackageNames(DownloadTaskManager.getInstance().getDownloadTasks());
    }

    private void loadPackageNames(List<DownloadTaskInfo> downloadedList) {
        if (downloadedList == null) {
            return;
        }
        for (DownloadTaskInfo downloadTaskInfo : downloadedList) {
            // Task ids are what accept compares against card package names.
            String id = downloadTaskInfo.getTaskId();
            packageNames.add(id);
        }
    }

    @Override
    public boolean accept(HorizontalCardInfo cardInfo) {
        String packageName = cardInfo.getPackageName();
        return packageNames.contains(packageName);
    }
}
