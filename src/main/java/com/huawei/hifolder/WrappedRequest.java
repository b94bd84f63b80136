/*
 * Wraps a request and records its creation time and host once, in the constructor.
 */
package com.huawei.hifolder;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.config.NetworkConfig;

import java.net.MalformedURLException;
import java.net.URL;

public class WrappedRequest {
    public long createdTime;
    public String host;
    public Request request;

    public WrappedRequest(Request request) {
        this.request = request;
        this.createdTime = System.currentTimeMillis();
        this.host = parseHost(request);
    }

    /**
     * A URL that cannot be parsed is logged, and the host is recorded as "error_url" instead of
     * the exception being thrown.
     */
    private String parseHost(Request request) {
        try {
            URL url = new URL(request.getUrl());
            return url.getHost();
        } catch (MalformedURLException e) {
            Logger.v("WrappedRequest", "get host fail :" + e);
        }
        return "error_url";
    }

    public String getHost2() {
        return host;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Nothing is cached; a new NetworkConfig is built from the request options on each call.
     */
    public boolean isEmptyBodyConnectEnabled() {
        NetworkConfig networkConfig = new NetworkConfig(request.getOptions());
        return networkConfig.enableInnerConnectEmptyBody();
    }
}
