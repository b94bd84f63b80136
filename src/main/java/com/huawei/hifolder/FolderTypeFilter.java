package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.support.entity.tabdetail.FolderCardInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a folder's list from repeating apps the launcher already shows in its other cloud
 * folders: drops cards whose package is in the launcher list of a folder other than folderType,
 * and, when includeOwnFolder is set, also those in folderType's own launcher list. The launcher
 * lists are read once, when the filter is made.
 */
public class FolderTypeFilter extends CardFilter {
    private final Set<String> shownPackages = new HashSet<>();

    public FolderTypeFilter(String folderType, boolean includeOwnFolder) {
        Map<String, List<FolderCardInfo>> launcherLists = CloudTabDetailMgr.getInstance().getLauncherShowCache();
        for (Map.Entry<String, List<FolderCardInfo>> entry : launcherLists.entrySet()) {
            if (!includeOwnFolder && TextUtils.equals(entry.getKey(), folderType)) {
                continue;
            }
            for (FolderCardInfo cardInfo : entry.getValue()) {
                if (!TextUtils.isEmpty(cardInfo.getPackageName())) {
                    shownPackages.add(cardInfo.getPackageName());
                }
            }
        }
    }

    @Override
    public boolean matches(HorizontalCardInfo cardInfo) {
        return shownPackages.contains(cardInfo.getPackageName());
    }
}
