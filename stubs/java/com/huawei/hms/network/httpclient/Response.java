// Stand-in for the maker's network kit response (com.huawei.hms.network.httpclient.Response).
package com.huawei.hms.network.httpclient;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Status, headers and body of one HTTP exchange. Closing it closes the body.
 *
 * @param <T> the body type
 */
public abstract class Response<T> implements Closeable {
    public abstract int getCode();

    public abstract String getMessage();

    public abstract String getUrl();

    public abstract Map<String, List<String>> getHeaders();

    public abstract T getBody();

    /**
     * The body of a 2xx answer goes to getBody, any other to getErrorBody.
     */
    public abstract ResponseBody getErrorBody();

    public boolean isSuccessful() {
        int code = getCode();
        return code >= 200 && code < 300;
    }

    @Override
    public void close() throws IOException {
        Object body = getBody();
        if (body instanceof Closeable) {
            ((Closeable) body).close();
        }
        ResponseBody errorBody = getErrorBody();
        if (errorBody != null) {
            errorBody.close();
        }
    }
}
