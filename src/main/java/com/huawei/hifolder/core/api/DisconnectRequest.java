package com.huawei.hifolder.core.api;

import com.huawei.hifolder.AidlRequest;
import com.huawei.hifolder.AppConfig;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.DownloadReporter;
import com.huawei.hifolder.ExposureReporter;
import com.huawei.hifolder.HAEventReporterManager;
import com.huawei.hifolder.ListenerRegistry;
import com.huawei.hifolder.core.service.ConnectionDispatcher;
import com.huawei.hifolder.core.service.CoreServiceLookup;
import com.huawei.hifolder.detail.AppDetailMoreManager;
import com.huawei.hifolder.detail.CloudTabDetailManager;
import com.huawei.hifolder.download.agd.DownloadManager;
import com.huawei.hifolder.support.entity.core.DisconnectInfo;
import com.huawei.hifolder.support.entity.core.DisconnectResp;

import java.util.HashMap;
import java.util.List;

/**
 * Handles a client disconnect by clearing per-connection state and flushing reports. The shared
 * AppConfig is reset only once no connections remain.
 */
public class DisconnectRequest extends AidlRequest<DisconnectInfo> {

    @Override
    protected void onRequest(DisconnectInfo request) {
        AppLogger.info("disconn", "disconnect!");
        ListenerRegistry.getInstance().clear();
        DownloadReporter.reset();
        HAEventReporterManager.flushEvents();
        DownloadManager.getTaskManager().reset();
        new ExposureReporter().report();
        CloudTabDetailManager.getInstance().clear();
        AppDetailMoreManager.getInstance().clear();
        AppConfig config = AppConfig.getInstance();
        config.onDisconnect();
        // The count is read after onDisconnect. While other connections remain, the shared map,
        // list and arrays are kept.
        if (AppConfig.getInstance().getConnectionCount() == 0) {
            AppConfig.getInstance().setMap((HashMap) null);
            AppConfig.getInstance().setList((List) null);
            // Fresh arrays of length 4 with index back at 0, so the next connection starts from
            // empty slots.
            AppConfig.getInstance().times = new long[4];
            AppConfig.getInstance().keys = new String[4];
            AppConfig.getInstance().index = 0;
            AppConfig.getInstance().enabled = false;
            AppConfig.getInstance().mode = 1;
            AppConfig.getInstance().data = null;
        }
        ConnectionDispatcher dispatcher = (ConnectionDispatcher) CoreServiceLookup.getService("connect");
        // If no "connect" service is registered, the dispatch is skipped but the client still gets
        // a response.
        if (dispatcher != null) {
            dispatcher.dispatchDisconnect(gate, request);
        }
        // Always answers with an empty DisconnectResp, whatever the earlier steps did.
        responder.respondEntity(new DisconnectResp());
    }
}
