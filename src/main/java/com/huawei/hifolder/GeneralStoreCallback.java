/*
 * Handles the server answer to a general config request by writing values into OaidConfig. A
 * nonzero return code, or a GeneralResponse without a hifolder config, records
 * general_response_result as false. A successful GeneralResponse records true and stores the
 * current time, the OAID report status, the refresh time and every folder and app switch, then
 * calls ConfigChangeNotifier's notifyChanged. A zero code with any other response type writes
 * nothing.
 */
package com.huawei.hifolder;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.general.GeneralResponse;
import com.huawei.hifolder.general.bean.IntegrateData;

public class GeneralStoreCallback implements StoreCallback {
    /**
     * Progress updates are ignored; only the final response is acted on.
     */
    @Override
    public void onProgress(RequestBean requestBean, ResponseBean responseBean) {
    }

    @Override
    public void onResponse(RequestBean requestBean, ResponseBean responseBean) {
        Logger2.info("GeneralStoreCallBack", "from server back");
        // responseBean is used without a null check, so callers must pass a non-null response.
        if (responseBean.getRtnCode() != 0) {
            Logger2.info("GeneralStoreCallBack", "response is not ok " + responseBean.getRtnCode());
            OaidConfig.getInstance().putBoolean("general_response_result", false);
        } else if (responseBean instanceof GeneralResponse) {
            GeneralResponse generalResponse = (GeneralResponse) responseBean;
            IntegrateData hifolderConfig = generalResponse.getHifolderConfig();
            if (hifolderConfig == null) {
                Logger2.info("GeneralStoreCallBack", "result from server is null!");
                OaidConfig.getInstance().putBoolean("general_response_result", false);
                return;
            }
            OaidConfig.getInstance().putBoolean("general_response_result", true);
            // Stored in seconds, e.g. 1,700,000,000,500 ms becomes 1,700,000,000.
            OaidConfig.getInstance().putLong("notify_update_time", System.currentTimeMillis() / 1000);
            int reportOaid = generalResponse.getReportOaid();
            Logger2.info("GeneralStoreCallBack", "oaid report status:" + reportOaid);
            // The OAID switch goes through setOaidSwitch rather than a plain putInt.
            OaidConfig.getInstance().setOaidSwitch(reportOaid);
            OaidConfig.getInstance().putLong("refresh_time", hifolderConfig.getRefreshTime());
            OaidConfig.getInstance().putInt("hiFolder_switch", hifolderConfig.getHiFolderSwitch());
            OaidConfig.getInstance().putInt("business_switch", hifolderConfig.getBusinessSwitch());
            OaidConfig.getInstance().putInt("entertainment_switch", hifolderConfig.getEntertainmentSwitch());
            OaidConfig.getInstance().putInt("communication_switch", hifolderConfig.getCommunicationSwitch());
            OaidConfig.getInstance().putInt("lifestyle_switch", hifolderConfig.getLifestyleSwitch());
            OaidConfig.getInstance().putInt("games_switch", hifolderConfig.getGamesSwitch());
            OaidConfig.getInstance().putInt("hot_app_switch", hifolderConfig.getHotAppSwitch());
            OaidConfig.getInstance().putInt("top_recommend_switch", hifolderConfig.getTopRecommendSwitch());
            OaidConfig.getInstance().putInt("out_hot_app_switch", hifolderConfig.getOutHotAppSwitch());
            OaidConfig.getInstance().putInt("display_app", hifolderConfig.getDisplayApps());
            // Runs only after every value above is written, so anything reacting to it reads the
            // complete new set.
            ConfigChangeNotifier.getInstance().notifyChanged();
        }
    }
}
