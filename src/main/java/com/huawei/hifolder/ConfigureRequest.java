/*
 * Answers a configuration-center request about whether a folder is available. onRequest rejects
 * data that is missing or has no package name, stores what remains, and calls processRequest.
 * processRequest asks ConfigureManager for a status and turns it into a response code or a
 * ConfigureResp. handle takes the service path, which calls processRequest with whatever
 * configureInfo holds at that moment.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.support.entity.core.ConfigureInfo;
import com.huawei.hifolder.support.entity.core.ConfigureResp;

/**
 * 配置中心的处理请求
 *
 */
public class ConfigureRequest extends AidlRequest<ConfigureInfo> implements ConfigureHandler {

    private ConfigureInfo configureInfo;

    @Override
    public void handle() {
        // The service path passes null instead of this request to checkFolderAvailable.
        processRequest(true);
    }

    protected void processRequest(boolean isService) {
        Logger2.debug("ConfigureRequest", "process Request : " + isService);
        // On the service path, null is passed as the handler. Otherwise this request is passed, so
        // the manager can reach it later.
        int cardStatus = ConfigureManager.getInstance().checkFolderAvailable(isService ? null : this, configureInfo);
        // Status 6001 sends no response from this method. Status 2 is answered with code 1007. Any
        // other status is returned as the availability value, with return code 0.
        if (cardStatus == 6001) {
            // 不做任何处理
        } else if (cardStatus == 2) {
            responder.respondCode(1007);
        } else {
            ConfigureResp configureResp = new ConfigureResp();
            configureResp.setRtnCode(0);
            configureResp.setIsAvaiable(cardStatus);
            responder.respondEntity(configureResp);
        }
    }

    @Override
    protected void onRequest(ConfigureInfo data) {
        // Rejected with code 1000 before ConfigureManager is consulted.
        if (data == null || StringUtils.isEmpty(data.packageName)) {
            responder.respondCode(1000);
            return;
        }

        configureInfo = data;
        processRequest(false);
    }
}
