/*
 * Sends a Header to the in-process request handler registered in ServiceRegistry under a URI.
 * submit queues sendRequest on ThreadPool, and sendRequest wraps the callback in an
 * IacResponseAdapter and calls dispatch. dispatch attaches the caller's identity and the adapter
 * to the handler's request before dispatching the entity. An unknown URI is answered with code
 * 1002.
 */
package com.huawei.hifolder.core.api;

import com.huawei.hifolder.AidlRequest;
import com.huawei.hifolder.ApiClient;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.ClientIdentity;
import com.huawei.hifolder.LoadListener;
import com.huawei.hifolder.ServiceRegistry;
import com.huawei.hifolder.ThreadPool;
import com.huawei.hifolder.framework.aidl.Header;
import com.huawei.hifolder.framework.aidl.RequestHeader;

/**
 * Delivers a Header to the request handler registered under uri, within the process.
 */
public class IACTransport implements LoadListener {

    private final String uri;

    private final Header entity;

    public IACTransport(String uri, Header entity, Class<? extends Header> clz) {
        this.uri = uri;
        this.entity = entity;
    }

    /**
     * Returning Void makes the submitted lambda a Callable, which is what allows the checked
     * Exception. The boolean from dispatch is dropped, since failures already reach the callback
     * through the adapter.
     */
    private Void sendRequest(ApiClient sessionDownloadTask, ItemCallback itemCallback)
            throws Exception {
        dispatch(sessionDownloadTask, new IacResponseAdapter(itemCallback));
        return null;
    }

    @Override
    public final void submit(ApiClient session, ItemCallback itemCallback) {
        // The send is handed to ThreadPool rather than run inline on the calling thread.
        ThreadPool.getInstance().submit(() -> sendRequest(session, itemCallback));
    }

    protected boolean dispatch(ApiClient session, IacResponseAdapter asyncResult) {
        // The handler is looked up on each call, so a handler registered after construction is
        // still found.
        AidlRequest pd = ServiceRegistry.getInstance().getRequest(uri);
        if (pd != null) {
            // The caller's identity and the result callback must be set on the request before
            // dispatch.
            ClientIdentity connectionSession = new ClientIdentity(new RequestHeader());
            connectionSession.appId = session.getAppId();
            connectionSession.packageName = session.getPackageName();
            // The adapter records the URI so responses can be tied to the request that produced
            // them.
            asyncResult.setUri(uri);
            pd.gate = connectionSession;
            pd.responder = asyncResult;

            // The guard avoids building the log string when debug logging is off.
            if (AppLogger.isDebugEnabled()) {
                AppLogger.debug("IACTransport",
                        "Internal request: " + "uri: " + uri + " clientIdentity: " + connectionSession
                                + " entity: " + entity);
            }
            pd.dispatch(entity);
            return true;
        } else {
            AppLogger.errorWithCode("IACTransport", 1002L, "NAMING INVALID: " + uri);
            // The error is sent through the same adapter, so the caller's callback hears about the
            // missing handler instead of waiting.
            asyncResult.respondCode(1002);
            return false;
        }
    }
}
