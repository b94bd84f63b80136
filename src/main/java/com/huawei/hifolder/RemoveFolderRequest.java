/*
 * Handles a remove-folder request by reporting and recording the deletion under the folder's name,
 * then responding with the same entity.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.support.entity.removefolder.RemoveFolderInfo;

public class RemoveFolderRequest extends AidlRequest<RemoveFolderInfo> {
    @Override // com.huawei.hifolder.AidlRequest
    protected void onRequest(RemoveFolderInfo removeFolderInfo) {
        String folderName;
        Logger2.debug("RemoveFolderRequest", "onRequest  " + removeFolderInfo.getFolderType());
        // A folder type missing from CategoryMapper's map is reported and recorded with an empty
        // name rather than skipped.
        if (CategoryMapper.getAltIdToFolderNameMap().containsKey(removeFolderInfo.getFolderType())) {
            folderName = CategoryMapper.getSideNameByAltId(removeFolderInfo.getFolderType());
        } else {
            folderName = "";
        }
        ReportUtils2.reportFolderDelete(folderName);
        FolderRecordStore.getInstance().addRecord("delete_folder", folderName);
        responder.respondEntity(removeFolderInfo);
    }
}
