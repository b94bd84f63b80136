package com.huawei.hifolder;

import com.huawei.hifolder.support.entity.removefolder.RemoveFolderInfo;

public class RemoveFolderRequest extends BaseAidlRequest<RemoveFolderInfo> {
    @Override // com.huawei.hifolder.BaseAidlRequest
    protected void onRequest(RemoveFolderInfo removeFolderInfo) {
        String folderName;
        Logger2.debug("RemoveFolderRequest", "onRequest  " + removeFolderInfo.getFolderType());
        // Unknown folder types map to an empty name, which is still reported and recorded.
        if (ContinuityAppsHolder.getFolderTypeMap().containsKey(removeFolderInfo.getFolderType())) {
            folderName = ContinuityAppsHolder.getFolderTypeName(removeFolderInfo.getFolderType());
        } else {
            folderName = "";
        }
        FolderEvents.reportFolderQuery(folderName);
        // Recorded under "delete_folder" before the request is answered.
        ModifyFolderRecordStore.getInstance().addFolder("delete_folder", folderName);
        responder.respond(removeFolderInfo);
    }
}
