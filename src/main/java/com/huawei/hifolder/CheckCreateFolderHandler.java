package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.logic.checkcreatefolder.HiFolderConfigRequest;
import com.huawei.hifolder.logic.checkcreatefolder.HiFolderConfigResponse;
import com.huawei.hifolder.logic.checkcreatefolder.api.CheckCreateFolderReq;
import com.huawei.hifolder.logic.checkcreatefolder.api.CheckCreateFolderResp;
import com.huawei.hifolder.logic.checkcreatefolder.bean.ConfigInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the store (client.getConfigList) which hot folders should be created after an update and
 * answers with them. Once the store has answered, is_check_create_folder_flag is set, so later
 * check-create connects are refused. A failed request gets code 1007.
 */
public class CheckCreateFolderHandler extends AidlRequest<CheckCreateFolderReq> implements StoreCallback {
    private static final String TAG = "CheckCreateFolderHandler";

    private static final String CREATE_FOLDER_KEY = "CONFIG.HIFOLDER_OTA_CREATEFOLDER";

    @Override
    protected void onRequest(CheckCreateFolderReq request) {
        Logger2.debug(TAG, "onRequest");
        RequestSender.send(new HiFolderConfigRequest(), this);
    }

    @Override
    public void onProgress(RequestBean request, ResponseBean response) {
    }

    @Override
    public void onResponse(RequestBean request, ResponseBean response) {
        if (!(response instanceof HiFolderConfigResponse) || response.getResponseCode() != ResponseBean.OK
                || response.getRtnCode() != ResponseBean.RTN_CODE_OK) {
            Logger2.warn(TAG, "getConfigList failed, responseCode: " + response.getResponseCode()
                    + ", rtnCode: " + response.getRtnCode());
            responder.respondCode(1007);
            return;
        }
        List<String> catList = getCreateFolderCats(((HiFolderConfigResponse) response).getConfigList());
        Logger2.info(TAG, "need create folders: " + catList);
        PreferenceStore.getInstance().putBoolean("is_check_create_folder_flag", true);
        responder.respondEntity(new CheckCreateFolderResp(!catList.isEmpty(), catList));
    }

    /**
     * The category keys in the value of the create-folder entry, which the store sends as a list
     * such as ["HotApp","Games"] or HotApp,Games.
     */
    private static List<String> getCreateFolderCats(List<ConfigInfo> configList) {
        List<String> cats = new ArrayList<>();
        if (configList == null) {
            return cats;
        }
        for (ConfigInfo info : configList) {
            if (info == null || TextUtils.isEmpty(info.getConfigValue()) || info.getConfigKey() == null
                    || !CREATE_FOLDER_KEY.equals(info.getConfigKey().replaceAll("[\\[\\]]", ""))) {
                continue;
            }
            for (String cat : info.getConfigValue().replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (!cat.isEmpty() && !cats.contains(cat)) {
                    cats.add(cat);
                }
            }
        }
        return cats;
    }
}
