package com.huawei.hifolder.core.api;

import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.BaseAidlRequest;
import com.huawei.hifolder.CallerContext;
import com.huawei.hifolder.ConnectionSession;
import com.huawei.hifolder.LoadListener;
import com.huawei.hifolder.ProtocolBean;
import com.huawei.hifolder.ResultDispatcher;
import com.huawei.hifolder.ServiceRegistry2;
import com.huawei.hifolder.TaskExecutor;

/**
 * Delivers a ProtocolBean to the request handler registered under uri, within the process.
 */
public class IACTransport implements LoadListener {

    private final String uri;

    private final ProtocolBean entity;

    public IACTransport(String uri, ProtocolBean entity, Class<? extends ProtocolBean> clz) {
        this.uri = uri;
        this.entity = entity;
    }

    private Void sendRequest(CallerContext sessionDownloadTask, ItemCallback itemCallback)
            throws Exception {
        dispatch(sessionDownloadTask, new ResultDispatcher(itemCallback));
        return null;
    }

    @Override
    public final void submit(CallerContext session, ItemCallback itemCallback) {
        // The send is handed to TaskExecutor rather than run inline on the calling thread.
        TaskExecutor.execute(() -> sendRequest(session, itemCallback));
    }

    /**
     * Returns true once the handler has executed the entity. If no handler is registered for uri,
     * it reports error 1002 to the dispatcher, so the callback still hears back, and returns
     * false.
     */
    protected boolean dispatch(CallerContext session, ResultDispatcher asyncResult) {
        BaseAidlRequest pd = ServiceRegistry2.getInstance().getRequest(uri);
        if (pd != null) {
            // The caller's identity and the result callback must be set on the request before
            // execute.
            ConnectionSession connectionSession = new ConnectionSession();
            connectionSession.appId = session.getAppId();
            connectionSession.packageName = session.getPackageName();
            asyncResult.setUri(uri);
            pd.clientIdentity = connectionSession;
            pd.resultCallback = asyncResult;

            // The guard skips building the log string when debug logging is off.
            if (AppLogger.isDebugEnabled()) {
                AppLogger.debug("IACTransport",
                        "Internal request: " + "uri: " + uri + " clientIdentity: " + connectionSession
                                + " entity: " + entity);
            }
            pd.execute(entity);
            return true;
        } else {
            AppLogger.errorWithCode("IACTransport", 1002L, "NAMING INVALID: " + uri);
            asyncResult.onError(1002);
            return false;
        }
    }
}
