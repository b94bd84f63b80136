/*
 * IOException for a failed network request, carrying the request spec, URI, response headers and
 * bytes read.
 */
package com.huawei.hifolder;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class NetworkRequestException extends IOException {
    // 请求参数
    public final DataSpec requestSpec;

    // 请求Uri
    public final Uri uri;

    // 响应头
    public final Map<String, List<String>> responseHeaders;

    // 字节数
    public final long bytesRead;

    /**
     * Arguments are stored as given without null checks, so the headers field refers to the
     * caller's map; the cause goes to IOException for getCause.
     */
    public NetworkRequestException(DataSpec dataSpec, Uri uri, Map<String, List<String>> headers, long bytes, Throwable cause) {
        super(cause);
        this.requestSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = headers;
        this.bytesRead = bytes;
    }
}
