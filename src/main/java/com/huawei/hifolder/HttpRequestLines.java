/*
 * Builds the HTTP/1.1 request line: the method, then the target, then the protocol. The target is
 * the full URL only when a plain-HTTP request goes through an HTTP proxy. Otherwise it is the
 * encoded path with any query string.
 */
package com.huawei.hifolder;

import java.net.Proxy;

/**
 * HTTP协议辅助类
 */
public final class HttpRequestLines {

    public static String requestPath(RequestUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        // Example: path "/a" with query "x=1" gives "/a?x=1"; a null query gives just "/a".
        return (query != null) ? path + "?" + query : path;
    }

    public static String requestLine(HttpRequest request, Proxy.Type proxyType) {
        StringBuilder builder = new StringBuilder();
        builder.append(request.method());
        builder.append(' ');
        if (usesAbsoluteUrl(request, proxyType)) {
            builder.append(request.url());
        } else {
            builder.append(requestPath(request.url()));
        }
        builder.append(" HTTP/1.1");
        return builder.toString();
    }

    public static boolean usesAbsoluteUrl(HttpRequest request, Proxy.Type proxyType) {
        return !request.isHttps() && proxyType == Proxy.Type.HTTP;
    }
}
