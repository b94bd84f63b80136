/*
 * Holds an HTTP response (body, error body, headers, status code, message and URL) on top of the
 * network client's Response type. It can be built in two ways: from scratch with
 * HttpResponseBuilder, or by copying an existing response through createBuilder into
 * ResponseBuilder, editing it and rebuilding. Both constructors end in normalizeErrorBody, so a
 * failed response that carries a BufferedBody always exposes it as the error body. close releases
 * whatever body and error body it holds. isBodyless is a standalone check on a raw response's
 * status code and framing headers.
 */
package com.huawei.hifolder;

import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.network.base.common.Headers;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class HttpResponse<T> extends Response<T> {
    public T body;
    public ResponseBodies.BufferedBody errorBody;
    public Map<String, List<String>> headers;
    public int code;
    public String message;
    public String url;

    /**
     * Standalone builder for creating a response without an existing one; build passes its fields
     * straight to the matching constructor.
     */
    public static class HttpResponseBuilder<T> {
        public T body;
        public ResponseBodies.BufferedBody errorBody;
        public Map<String, List<String>> headers;
        public int code;
        public String message;
        public String url;

        public HttpResponseBuilder<T> setBody(T body) {
            this.body = body;
            return this;
        }

        public HttpResponseBuilder<T> setCode(int code) {
            this.code = code;
            return this;
        }

        public HttpResponseBuilder<T> setErrorBody(ResponseBody responseBody) {
            // A null or already-BufferedBody value is stored as it is; any other ResponseBody is
            // wrapped in a new BufferedBody, so errorBody always has that type.
            if (responseBody == null || (responseBody instanceof ResponseBodies.BufferedBody)) {
                this.errorBody = (ResponseBodies.BufferedBody) responseBody;
            } else {
                this.errorBody = new ResponseBodies.BufferedBody(responseBody);
            }
            return this;
        }

        public HttpResponseBuilder<T> setHeaders(Map<String, List<String>> map) {
            this.headers = map;
            return this;
        }

        public HttpResponseBuilder<T> setMessage(String str) {
            this.message = str;
            return this;
        }

        public HttpResponseBuilder<T> setUrl(String str) {
            this.url = str;
            return this;
        }

        public HttpResponse<T> build() {
            return new HttpResponse<>(this);
        }
    }

    /**
     * Builder returned by createBuilder; it starts from a copy of every field of the source
     * response, so only the fields that are changed differ in the rebuilt response.
     */
    public static class ResponseBuilder<T> extends Builder<T> {
        public T body;
        public ResponseBodies.BufferedBody errorBody;
        public Map<String, List<String>> headers;
        public int code;
        public String message;
        public String url;

        /**
         * Copies references only, so the new builder shares the same body, headers map and error
         * body objects with the source response.
         */
        public ResponseBuilder(HttpResponse<T> httpResponse) {
            this.body = httpResponse.body;
            this.headers = httpResponse.headers;
            this.code = httpResponse.code;
            this.message = httpResponse.message;
            this.url = httpResponse.url;
            this.errorBody = httpResponse.errorBody;
        }

        @Override
        public Builder<T> body(T body) {
            this.body = body;
            return this;
        }

        @Override
        public Response<T> build() {
            return new HttpResponse<>(this);
        }

        @Override
        public Builder<T> code(int code) {
            this.code = code;
            return this;
        }

        @Override
        public Builder<T> errorBody(ResponseBody responseBody) {
            if (responseBody == null || (responseBody instanceof ResponseBodies.BufferedBody)) {
                this.errorBody = (ResponseBodies.BufferedBody) responseBody;
            } else {
                this.errorBody = new ResponseBodies.BufferedBody(responseBody);
            }
            return this;
        }

        @Override
        public Builder<T> headers(Map<String, List<String>> map) {
            this.headers = map;
            return this;
        }

        @Override
        public Builder<T> message(String str) {
            this.message = str;
            return this;
        }

        @Override
        public Builder<T> url(String str) {
            this.url = str;
            return this;
        }
    }

    public HttpResponse(ResponseBuilder<T> responseBuilder) {
        this.body = responseBuilder.body;
        this.headers = responseBuilder.headers;
        this.code = responseBuilder.code;
        this.message = responseBuilder.message;
        this.url = responseBuilder.url;
        this.errorBody = responseBuilder.errorBody;
        normalizeErrorBody();
    }

    public HttpResponse(HttpResponseBuilder<T> httpResponseBuilder) {
        this.body = httpResponseBuilder.body;
        this.errorBody = httpResponseBuilder.errorBody;
        this.headers = httpResponseBuilder.headers;
        this.code = httpResponseBuilder.code;
        this.message = httpResponseBuilder.message;
        this.url = httpResponseBuilder.url;
        normalizeErrorBody();
    }

    // False only for a 1xx, 204 or 304 response without a valid Content-Length that is not chunked.
    public static boolean isBodyless(Response<ResponseBody> response) {
        // Any code outside 1xx, 204 and 304 returns true without reading headers; e.g. a 204 with
        // "Content-Length: 0" parses to 0, not -1, and also returns true.
        int code = response.getCode();
        if ((code >= 100 && code < 200) || code == 204 || code == 304) {
            Headers headers = Headers.of(response.getHeaders());
            String contentLength = headers.get("Content-Length");
            return !((contentLength.isEmpty() || StringUtils.stringToLong(contentLength, -1L) == -1L)
                    && !"chunked".equalsIgnoreCase(headers.get("Transfer-Encoding")));
        }
        return true;
    }

    // A failed response carrying its body as the body moves it over to the error body.
    private void normalizeErrorBody() {
        // An error body set explicitly is kept, and only a BufferedBody is moved. Other body types
        // stay in place even when the response failed.
        if (this.errorBody == null && (this.body instanceof ResponseBodies.BufferedBody) && !isSuccessful()) {
            this.errorBody = (ResponseBodies.BufferedBody) this.body;
            this.body = null;
        }
    }

    @Override
    public void close() throws IOException {
        // The body is closed only when it is Closeable. Nulling each field after closing makes a
        // second close call do nothing.
        if (this.body instanceof Closeable) {
            ((Closeable) this.body).close();
            this.body = null;
        }
        if (this.errorBody != null) {
            this.errorBody.close();
            this.errorBody = null;
        }
    }

    @Override
    public com.huawei.hms.network.httpclient.Response.Builder createBuilder() {
        return new ResponseBuilder<>(this);
    }

    @Override
    public T getBody() {
        return this.body;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public ResponseBody getErrorBody() {
        return this.errorBody;
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
