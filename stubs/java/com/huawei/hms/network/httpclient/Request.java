// Stand-in for the maker's network kit request (com.huawei.hms.network.httpclient.Request).
package com.huawei.hms.network.httpclient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * URL, method, headers (a name may repeat) and an optional body.
 */
public class Request {
    private final String url;

    private final String method;

    private final Map<String, List<String>> headers;

    private final RequestBody body;

    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }

    /**
     * The kit's per-request option string; this stand-in keeps none.
     */
    public String getOptions() {
        return "";
    }

    /**
     * Method defaults to GET.
     */
    public static class Builder {
        private String url;

        private String method = "GET";

        private final Map<String, List<String>> headers = new LinkedHashMap<>();

        private RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder requestBody(RequestBody body) {
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, String value) {
            List<String> values = headers.get(name);
            if (values == null) {
                values = new ArrayList<>();
                headers.put(name, values);
            }
            values.add(value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
