/*
 * Serves the disconnect call. It clears listeners, pending reports, download tasks and detail
 * caches, and records the disconnect in AppState. It then forwards the call to the "connect"
 * service when one is present and replies with an empty DisconnectResp.
 */
package com.huawei.hifolder.core.api;

import com.huawei.hifolder.AidlRequest;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.AppState;
import com.huawei.hifolder.ExposureReporter;
import com.huawei.hifolder.HAEventReporterManager;
import com.huawei.hifolder.ListenerRegistry;
import com.huawei.hifolder.MaintenanceReporter;
import com.huawei.hifolder.core.service.ConnectionDispatcher;
import com.huawei.hifolder.core.service.CoreServiceLookup;
import com.huawei.hifolder.AppDetailMoreManager;
import com.huawei.hifolder.CloudTabDetailMgr;
import com.huawei.hifolder.DownloadUtil;
import com.huawei.hifolder.support.entity.core.DisconnectInfo;
import com.huawei.hifolder.support.entity.core.DisconnectResp;

import java.util.HashMap;
import java.util.List;

/**
 * Handles a client disconnect by clearing per-connection state and flushing reports. The shared
 * AppState is reset only once no connections remain.
 */
public class DisconnectRequest extends AidlRequest<DisconnectInfo> {

    @Override
    protected void onRequest(DisconnectInfo request) {
        AppLogger.info("disconn", "disconnect!");
        // These clean-up steps run on every disconnect, even when other connections remain open.
        ListenerRegistry.getInstance().clear();
        MaintenanceReporter.reportPendingEvents();
        HAEventReporterManager.flushEvents();
        DownloadUtil.clearDownloadTasks();
        new ExposureReporter().report();
        CloudTabDetailMgr.getInstance().clear();
        AppDetailMoreManager.getInstance().reset();
        AppState config = AppState.getInstance();
        config.onDisconnect();
        // The count is read after onDisconnect, so this disconnect is already counted. At zero the
        // session fields go back to their start values: four-slot arrays, mode 0, unchecked, sort
        // order 1 and no source tag.
        if (AppState.getInstance().getConnectionCount() == 0) {
            AppState.getInstance().setCardInfos((HashMap) null);
            AppState.getInstance().setAppList((List) null);
            AppState.getInstance().durations = new long[4];
            AppState.getInstance().labels = new String[4];
            AppState.getInstance().selectedMode = 0;
            AppState.getInstance().checked = false;
            AppState.getInstance().sortOrder = 1;
            AppState.getInstance().sourceTag = null;
        }
        ConnectionDispatcher dispatcher = (ConnectionDispatcher) CoreServiceLookup.getService("connect");
        // If no service is registered under "connect", forwarding is skipped but the reply below
        // is still sent.
        if (dispatcher != null) {
            dispatcher.dispatchDisconnect(gate, request);
        }
        // The reply carries no data and is sent whichever branch was taken above.
        responder.respondEntity(new DisconnectResp());
    }
}
