// Stand-in for the maker's network kit request body (com.huawei.hms.network.httpclient.RequestBody).
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Bytes to send and their content type.
 */
public abstract class RequestBody {
    /**
     * The Content-Type header value, or null.
     */
    public abstract String contentType();

    /**
     * -1 when unknown.
     */
    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(OutputStream out) throws IOException;
}
