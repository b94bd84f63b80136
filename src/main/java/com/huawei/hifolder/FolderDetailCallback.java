/*
 * Callback for a folder detail load: success passes card infos, apps to delete and whether data
 * came from the network; failure passes an error code.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.support.entity.tabdetail.FolderCardInfo;

import java.util.ArrayList;
import java.util.List;

public interface FolderDetailCallback {
    void onSuccess(int sourceType, String folderType, List<FolderCardInfo> infos,
                   ArrayList<HorizontalCardInfo> deleteAppInfos, boolean isLoadDataFromNet);

    void onFailed(int errorCode, String folderType);
}
