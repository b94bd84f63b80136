/*
 * Stores a per-folder on/off switch in PreferenceStore and broadcasts switch changes for folders
 * in CategoryMapper's list and for the "title" folder.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.logic.broadcast.InnerRecommendSwitchBroadcast;

public class FolderInnerSwitchUtils {
    private static int getFolderInnerSwitch(String str) {
        if (str == null) {
            return 0;
        }
        // An unset switch reads as 1, so a folder is enabled until set otherwise; a null name
        // gives 0 and reads as disabled.
        return PreferenceStore.getInstance().getInt(str + "_folderInner_switch", 1);
    }

    public static void setFolderInnerSwitch(String str, int i) {
        if (str != null) {
            PreferenceStore.getInstance().putInt(str + "_folderInner_switch", i);
        }
    }

    public static void sendSwitchBroadcast(String str, boolean z) {
        if (TextUtils.isEmpty(str)) {
            AppLogger.info("FolderInnerRecommendSwitchUtils", "sendFolderInnerSwitchBct folderType null");
        } else if (!CategoryMapper.getCategoryNames().contains(str)) {
            AppLogger.info("FolderInnerRecommendSwitchUtils", "sendFolderInnerSwitchBct: is not cloudFolder. folderType = " + str);
            if ("title".equals(str)) {
                new InnerRecommendSwitchBroadcast(z).send(LauncherConfig.getInstance().getContext());
            }
        } else {
            new InnerRecommendSwitchBroadcast(z).send(LauncherConfig.getInstance().getContext());
        }
    }

    public static boolean isFolderInnerEnabled(String str) {
        return getFolderInnerSwitch(str) == 1;
    }
}
