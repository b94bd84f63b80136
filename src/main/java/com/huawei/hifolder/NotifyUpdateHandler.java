/*
 * Answers a NotifyUpdateReq through the inherited responder with a NotifyUpdateResp whose ready
 * flag is set either at once or after a cloud refresh. When cloud use is allowed and either no
 * update is due or there is no network, it answers immediately with ready true. Otherwise it may
 * report system info first, then installs a refresh listener on the CloudTabDetailMgr singleton
 * and calls notifyUpdate, answering from whichever listener callback runs.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.logic.notify.entity.NotifyUpdateReq;
import com.huawei.hifolder.logic.notify.entity.NotifyUpdateResp;

public class NotifyUpdateHandler extends AidlRequest<NotifyUpdateReq> {

    @Override
    protected void onRequest(NotifyUpdateReq data) {
        Logger2.info("NotifyUpdateRequest","NotifyUpdateRequest onRequest!");
        final NotifyUpdateResp response = new NotifyUpdateResp();
        boolean hasNetwork = NetworkUtil.isNetworkConnected(AppContextHolder.getInstance().getContext());
        final boolean canUseCloud = CloudTabDetailMgr.getInstance().canUseCloud();
        // Example: with canUseCloud true, an update due and the network up, this is false and a
        // refresh runs; with canUseCloud false, the refresh runs whatever the network state.
        if (canUseCloud && (!HiFolderUtils.isUpdateDue() || !hasNetwork)) {
            // Answer at once without waiting for a refresh
            response.setReady(true);
            responder.respondEntity(response);
            return;
        }

        if (SystemInfoReporter.getInstance().isGeneralResponseEnabled()) {
            SystemInfoReporter.getInstance().reportSystemInfo();
        }
        // The listener is installed before notifyUpdate so that a callback raised during that call
        // already finds it.
        CloudTabDetailMgr.getInstance().setRefreshListener(new CloudTabDetailMgr.RefreshListener() {
            private void respond(boolean ready, NotifyUpdateResp response) {
                if (response != null) {
                    response.setReady(ready);
                    responder.respondEntity(response);
                }
            }

            @Override
            public void onCacheLoaded() {
                Logger2.info("NotifyUpdateRequest","NotifyUpdateRequest onSuccess!");
                respond(true, response);
            }

            @Override
            public void onServerUpdated() {
                Logger2.info("NotifyUpdateRequest","NotifyUpdateRequest onFailed!");
                // Ready here mirrors canUseCloud as read before the refresh, so it is false when
                // cloud use was off.
                respond(canUseCloud, response);
            }
        });
        CloudTabDetailMgr.getInstance().notifyUpdate();
    }
}
