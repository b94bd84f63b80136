package com.huawei.hifolder.core.api;

import com.huawei.hifolder.AidlResponse;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.LoadListener;
import com.huawei.hifolder.framework.aidl.Header;

/**
 * Routes AidlResponse replies to a LoadListener.ItemCallback. Every reply goes to the callback, which
 * must not be null.
 */
public class IacResponseAdapter extends AidlResponse {
    private final LoadListener.ItemCallback callback;

    public IacResponseAdapter(LoadListener.ItemCallback callback) {
        super(null);
        this.callback = callback;
    }

    @Override
    protected void respond(int statusCode, Header resp) {
        if (AppLogger.isDebugEnabled()) {
            AppLogger.debug("IACResponse", "Internal response, URI: " + getUri() + ", statusCode: " + statusCode);
        }

        // Invoked on whichever thread the handler responds from, not necessarily the caller's.
        callback.onItemReady(statusCode, resp);
    }
}
