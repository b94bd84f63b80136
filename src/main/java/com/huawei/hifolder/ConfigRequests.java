/*
 * Builds two ApiRequest callbacks: one sends configure information under "configureinfo.request",
 * the other sends a user protocol query under "OPEN_APP_PROTOCOL.API". Each overrides
 * executeRequest to turn the response into a result bean marked StatusCode.SUCCESS, returned as a
 * ResultCallback2.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.support.entity.core.ConfigureInfo;
import com.huawei.hifolder.support.entity.core.ConfigureResp;
import com.huawei.hifolder.support.entity.uiskip.protocol.UserProtocolInfo;
import com.huawei.hifolder.support.entity.uiskip.protocol.UserProtocolResp;

public final class ConfigRequests {

    /**
     * Creates the configure request.
     *
     * @param apiClient  client used for the request
     * @param configInfo configure information
     */
    public static ResultCallback2<CheckableBean> configureRequest(ApiClient apiClient,
                                                                    ConfigureInfo configInfo) {
        // The configure response is never read; any response yields a checked, successful result.
        return new ApiRequest<CheckableBean, ConfigureResp>(
                apiClient, "configureinfo.request", configInfo) {
            @Override
            public CheckableBean executeRequest(ConfigureResp resp) {
                CheckableBean configResult = new CheckableBean();
                configResult.setStatus(StatusCode.SUCCESS);
                configResult.checked = true;
                return configResult;
            }
        };
    }

    public static ResultCallback2<SwitchConfig> userProtocolRequest(
            ApiClient apiClient, String mPackageName, boolean isAutoConnect, String folderType, boolean haveIntelligentAppInit,
            boolean haveContinueApp) {
        // Parameters map one to one onto the request body; haveIntelligentAppInit is sent as
        // installed apps and haveContinueApp as continuity apps.
        UserProtocolInfo info = new UserProtocolInfo();
        info.setPackageName(mPackageName);
        info.setAutoConnect(isAutoConnect);
        info.setFolderType(folderType);
        info.setHaveInstalledApps(haveIntelligentAppInit);
        info.setHaveContinuityApps(haveContinueApp);
        return new ApiRequest<SwitchConfig, UserProtocolResp>(
                apiClient, "OPEN_APP_PROTOCOL.API", info) {
            @Override
            public SwitchConfig executeRequest(UserProtocolResp resp) {
                SwitchConfig config = new SwitchConfig();
                // enabled comes from the user-agree flag and reportOnly from the click-agree flag;
                // the status is success whatever either value is.
                config.enabled = resp.isbUserAgree();
                config.reportOnly = resp.isClickAgree();
                config.setStatus(StatusCode.SUCCESS);
                return config;
            }
        };
    }
}
