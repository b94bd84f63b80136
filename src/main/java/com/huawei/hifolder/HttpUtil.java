/*
 * Sends HTTP POST requests through the HMS network client and collects status, headers and body
 * into an HttpResult. postGzip and postBody build a header map, UTF-8 encode the body and gzip it
 * when the content type asks for it, then hand off to doRealPost, which runs the call
 * synchronously on the redirect client and lets readResponse fill the result. uploadFile instead
 * builds a multipart form from an "a=b&c=d" parameter string plus file paths, runs it on the
 * default client and reads a size-capped text body through parseResponse. Both paths may add a
 * system user agent header, which is cached in a static field and in SharedPreferences and
 * refreshed from WebSettings after 30 days.
 */
package com.huawei.hifolder;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.huawei.hms.network.base.common.Headers;
import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.base.common.MultipartBody;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The only static mutable state is the sysUserAgent cache shared by every instance; call is per
 * instance and is overwritten by each doRealPost.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final String POST = "POST";
    private static final String ACCEPT_ENCODING = "Accept-Encoding";
    private static final String IO_EXCEPTION = "IOException doNetworkClientPostFile error";
    private static final String CLIENT_WANTS = "client wants ";
    private static final String RECEIVED = ", but received ";
    private static final String WORD_AND_STRING = "=";

    private static final String ENCODE_TYPE = "UTF-8";

    private static final String HEADER_X_TRACE_ID = "x-traceId";

    private static final String HEADER_CONTENT_ENCODING = "Content-Encoding";

    private static final String HEADER_RETRY_AFTER = "retry-after";

    // 30 days
    private static final long SYS_MILLIS = 30 * 24 * 60 * 60 * 1000L;

    /**
     * Name of the SharedPreferences file that holds the cached system user agent under
     * SYS_USER_AGENT_KEY and its save time under SYS_TIME_KEY.
     */
    private static final String SYS_USER_AGENT_SP = "is_flag";

    /**
     * Header name under which the system user agent is sent, next to the caller's own User-Agent.
     */
    private static final String SYS_USER_AGENT = "sysUserAgent";

    private static final String SYS_USER_AGENT_KEY = "sys_user_agent_key";

    private static final String SYS_TIME_KEY = "sys_time_millis_key";

    /**
     * Only the initial capacity of the header map in postBody; the map grows if more headers are
     * added.
     */
    private static final int LENGTH = 5;

    private static final String CHARSERT = "Charsert";

    /**
     * Initial capacity of the Content-Disposition builder; longer names just make it grow.
     */
    private static final int MULTI_PART_RADIX = 32;

    private static final String RESPONSE_HEADER_MAINTAIN_END = "Maintain-Endtime";

    /**
     * Upper bound passed to IoUtils.readLimited when reading an upload response; doRealPost reads
     * the whole body with no such cap.
     */
    private static final int MAX_SIZE = 102400;

    /**
     * Content type that makes postBody gzip the payload and add Content-Encoding: gzip.
     */
    private static final String APP_GZIP = "application/x-gzip";

    /**
     * An empty value means not loaded yet, so getSysUserAgent falls through to SharedPreferences.
     */
    private static String sysUserAgent = "";

    private static boolean sBelowAndroid11 = Build.VERSION.SDK_INT < 30;

    /**
     * Holds the Submit of the most recent doRealPost, assigned before execute so it refers to the
     * request while it is in flight.
     */
    private Submit<ResponseBody> call;

    protected List<String> headerNames = null;

    /**
     * Fields keep their defaults when no response arrives, so code stays 0 and body stays null;
     * callers can test code to tell a failed call apart.
     */
    public static class HttpResult {
        private String body;

        private int code;

        /**
         * Set only by doRealPost, right after execute returns; uploadFile leaves it at 0.
         */
        private long timeMillis;

        private String retryAfter;

        private String maintainEndtime;

        /**
         * Filled with the first x-traceId value, or "empty-trace" when the header is missing.
         */
        private String traceId;

        /**
         * Filled instead of body when the request asked for protobuf; body then stays null.
         */
        private ByteBuffer byteBody;

        /**
         * Set only on successful responses, with "default-empty" when the header is absent, so
         * doRealPost can call contains on it without a null check.
         */
        private String contentEncoding;

        public String getMaintainEndtime() {
            return maintainEndtime;
        }

        public int getCode() {
            return code;
        }

        public String getBody() {
            return body;
        }

        public String getRetryAfter() {
            return retryAfter;
        }

        public void setMaintainEndtime(String maintainEndtime) {
            this.maintainEndtime = maintainEndtime;
        }

        public void setRetryAfter(String retryAfter) {
            this.retryAfter = retryAfter;
        }
    }

    /**
     * Each map entry is a form field name mapped to a file path; only the file's last path segment
     * goes into the header. For example ("log", "/a/b.zip") gives form-data;
     * name="log";filename="b.zip", and the file content is sent with contentType plus "; charset="
     * and the given charset.
     */
    private void addFileParts(Map<String, String> fileMap, String charset, String contentType,
        MultipartBody.Builder builder) {
        for (Map.Entry<String, String> entry : fileMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            File file = new File(value);
            StringBuilder dispositionBuilder = new StringBuilder(MULTI_PART_RADIX);
            dispositionBuilder.append("form-data; name=\"")
                .append(key)
                .append("\";filename=\"")
                .append(file.getName())
                .append("\"");
            builder.addPart(Headers.of("Content-Disposition", dispositionBuilder.toString()),
                RequestBodyProviders.create(MediaType.parse(contentType + "; charset=" + charset), file));
        }
    }

    /**
     * Used by uploadFile. The status code is always copied, but the body is read only on 2xx
     * responses, and at most MAX_SIZE is read.
     */
    private static void parseResponse(HttpResult httpResult, String encodeType,
        Response<ResponseBody> response, ResponseReader reader) throws IOException {
        httpResult.code = response.getCode();
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.getBody();
            if (responseBody != null) {
                reader.setInputStream(responseBody.getInputStream());
            }
            // The streams are stored on reader rather than in locals so that uploadFile's finally
            // block can close them even when reading fails.
            reader.setInputStreamReader(new InputStreamReader(reader.getInputStream(), encodeType));
            reader.setBufferedReader(new BufferedReader(reader.getInputStreamReader()));
            httpResult.body = IoUtils.readLimited(reader.getBufferedReader(), MAX_SIZE);
        } else {
            // On a failed response only the first value of Maintain-Endtime and retry-after is
            // kept, so the caller can delay its next attempt.
            List<String> maintainEndTimeHeaders = response.getHeaders().get(RESPONSE_HEADER_MAINTAIN_END);
            if (!ListUtils.isListEmpty(maintainEndTimeHeaders)) {
                httpResult.setMaintainEndtime(maintainEndTimeHeaders.get(0));
            }
            List<String> retryAfterHeaders = response.getHeaders().get(HEADER_RETRY_AFTER);
            if (!ListUtils.isListEmpty(retryAfterHeaders)) {
                httpResult.setRetryAfter(retryAfterHeaders.get(0));
            }
            Logger2.error(TAG, "bad response:" + httpResult.code);
        }
    }

    private static void closeQuietly(InputStream inputStream, DataOutputStream dataOutputStream) {
        IoUtils.closeQuietly(inputStream);
        IoUtils.closeQuietly(dataOutputStream);
    }

    /**
     * Looks first in memory, then in SharedPreferences, then asks WebSettings. Any exception or
     * error is logged and an empty string is returned, and callers then leave out the header.
     */
    private static String getSysUserAgent() {
        try {
            // Once the field holds a value the 30-day check below is skipped for the rest of the
            // process, so it only runs when the field is still empty.
            if (!TextUtils.isEmpty(sysUserAgent)) {
                return sysUserAgent;
            }
            SharedPreferences sp = AppContextHolder.getInstance().getContext()
                .getSharedPreferences(SYS_USER_AGENT_SP, 0);
            sysUserAgent = sp.getString(SYS_USER_AGENT_KEY, "");
            long lastUpdateMillis = sp.getLong(SYS_TIME_KEY, 0);
            // Refreshes when nothing is stored or the stored time is over 30 days old; with no
            // saved time the default of 0 plus 2,592,000,000 ms is always in the past, so the
            // first call always refreshes.
            if (TextUtils.isEmpty(sysUserAgent) || (lastUpdateMillis + SYS_MILLIS) < System.currentTimeMillis()) {
                Logger2.info(TAG, "getSysUserAgent from webSettings");
                sysUserAgent = WebSettings.getDefaultUserAgent(AppContextHolder.getInstance().getContext());
                // The agent and its timestamp are written in two separate commits, agent first.
                sp.edit().putString(SYS_USER_AGENT_KEY, sysUserAgent).commit();
                sp.edit().putLong(SYS_TIME_KEY, System.currentTimeMillis()).commit();
            }
            return sysUserAgent;
        } catch (Exception e) {
            Logger2.error(TAG, "getSysUserAgent exception: " + e.getMessage());
        } catch (Throwable e) {
            Logger2.error(TAG, "getSysUserAgent throwable");
        }
        return "";
    }

    /**
     * Used by doRealPost, which sets code before calling, so the error log here shows the real
     * status. Unlike parseResponse, the body is read whole into memory with no size cap.
     */
    private void readResponse(Request request, Response<ResponseBody> response,
        HttpResult httpResult, boolean isProtobuf) throws IOException {
        if (Logger2.isLoggable()) {
            Logger2.info(TAG, "request header: " + request.getHeaders() + "; response header: "
                + response.getHeaders());
        }

        // The trace id is recorded for success and failure alike, so a failed call can still be
        // traced.
        List<String> traceIdHeaders = response.getHeaders().get(HEADER_X_TRACE_ID);
        if (!ListUtils.isListEmpty(traceIdHeaders)) {
            httpResult.traceId = traceIdHeaders.get(0);
        } else {
            httpResult.traceId = "empty-trace";
        }

        if (response.isSuccessful()) {
            List<String> contentEncodingHeaders = response.getHeaders().get(HEADER_CONTENT_ENCODING);
            if (!ListUtils.isListEmpty(contentEncodingHeaders)) {
                httpResult.contentEncoding = contentEncodingHeaders.get(0);
            } else {
                httpResult.contentEncoding = "default-empty";
            }
            // A null byte array returns early, leaving both body and byteBody null while
            // contentEncoding is already set.
            byte[] bodyData = response.getBody().bytes();
            if (bodyData == null) {
                return;
            }
            if (isProtobuf) {
                httpResult.byteBody = ByteBuffer.wrap(bodyData);
            } else {
                // Decoded with the platform default charset, not ENCODE_TYPE.
                httpResult.body = new String(bodyData, Charset.defaultCharset());
            }
        } else {
            List<String> maintainEndTimeHeaders = response.getHeaders().get(RESPONSE_HEADER_MAINTAIN_END);
            if (!ListUtils.isListEmpty(maintainEndTimeHeaders)) {
                httpResult.setMaintainEndtime(maintainEndTimeHeaders.get(0));
            }
            List<String> retryAfterHeaders = response.getHeaders().get(HEADER_RETRY_AFTER);
            if (!ListUtils.isListEmpty(retryAfterHeaders)) {
                httpResult.setRetryAfter(retryAfterHeaders.get(0));
            }
            Logger2.error(TAG, "bad response:" + httpResult.code);
        }
    }

    /**
     * Splits on "&" and then on "=", keeping insertion order; a repeated key keeps its last value,
     * and anything after a second "=" is dropped. For example "a=1&b&c=2=3" gives {a=1, b="",
     * c=2}.
     */
    public static Map<String, String> parseParams(String params) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(params)) {
            return map;
        }
        String[] p = params.split("&");

        // Needed for input such as "&", which String.split turns into an empty array because
        // trailing empty strings are removed.
        if (p.length <= 0) {
            return map;
        }
        for (String tmp : p) {
            if (tmp == null) {
                continue;
            }

            String[] field = tmp.split(WORD_AND_STRING);
            if (field.length > 1) {
                map.put(field[0], field[1]);
            } else if (field.length > 0) {
                map.put(field[0], "");
            } else {
                Logger2.debug(TAG, "parseParams");
            }
        }

        return map;
    }

    /**
     * Returns true when the upload cannot start: url, params or userAgent is blank, or fileMap is
     * null. An empty fileMap passes and yields a form with no file parts.
     */
    private boolean hasNullParam(String url, String params, Map<String, String> fileMap, String userAgent) {
        if (StringUtils.isBlank(url)) {
            Logger2.warn(TAG, "url is null, return.");
            return true;
        }

        if (StringUtils.isBlank(params)) {
            Logger2.warn(TAG, "body is null, return.");
            return true;
        }

        if (StringUtils.isBlank(userAgent)) {
            Logger2.warn(TAG, "userAgent is null, return.");
            return true;
        }

        if (fileMap == null) {
            Logger2.warn(TAG, "fileMap is null, return.");
            return true;
        }
        return false;
    }

    public HttpResult postGzip(String url, String host, String body, String userAgent) throws IOException {
        return postBody(url, host, body, userAgent, APP_GZIP);
    }

    /**
     * Encoding or compression errors propagate as IOException, whereas network errors inside
     * doRealPost are only logged. The system user agent is added only when the caller supplies a
     * User-Agent.
     */
    public HttpResult postBody(String url, String host, String body, String userAgent, String contentType)
        throws IOException {
        Map<String, String> headers = new HashMap<>(LENGTH);
        headers.put("Content-Type", contentType);
        if (APP_GZIP.equals(contentType)) {
            headers.put(HEADER_CONTENT_ENCODING, "gzip");
        }
        headers.put("Connection", "Keep-Alive");
        if (!StringUtils.isEmpty(host)) {
            headers.put("Host", host);
        }
        if (!StringUtils.isEmpty(userAgent)) {
            headers.put("User-Agent", userAgent);
            // The second getSysUserAgent call reads the in-memory cache filled by the first.
            if (!StringUtils.isEmpty(getSysUserAgent())) {
                headers.put(SYS_USER_AGENT, getSysUserAgent());
            }
        }
        byte[] originData = body.getBytes(ENCODE_TYPE);
        // Only APP_GZIP triggers compression; any other content type sends the UTF-8 bytes as they
        // are.
        byte[] data = APP_GZIP.equals(contentType) ? GzipCompressor.compress(originData) : originData;
        return doRealPost(url, data, contentType, headers);
    }

    /**
     * Returns an empty HttpResult, code 0, when hasNullParam rejects the input. Only IOException
     * is caught here; other exceptions leave the method after the finally block closes the
     * resources.
     */
    public HttpResult uploadFile(String url, String host, String body, Map<String, String> fileMap, String userAgent) {
        HttpResult httpResult = new HttpResult();
        if (hasNullParam(url, body, fileMap, userAgent)) {
            return httpResult;
        }
        Response<ResponseBody> response = null;
        ResponseReader reader = new ResponseReader();
        try {
            HttpClient networkClientNew = NetworkClientManager.getDefaultClient();
            Logger2.info(TAG, "start uploadFileStream");
            // The same random boundary goes to the multipart builder and to the Content-Type
            // header, so the server can find the parts.
            String boundary = UUID.randomUUID().toString();

            MultipartBody.Builder builder = new MultipartBody.Builder(boundary);
            builder.setType(MultipartBody.FORM);
            Map<String, String> paramsMap = parseParams(body);
            MediaType mediaType = MediaType.parse("text/plain; charset=UTF-8");
            // Every parsed parameter becomes its own text/plain UTF-8 form part, and its value is
            // passed through StringUtils.normalize first.
            for (Map.Entry<String, String> stringStringEntry : paramsMap.entrySet()) {
                String key = stringStringEntry.getKey();
                RequestBody requestBody = RequestBodyProviders.create(mediaType,
                    StringUtils.normalize(stringStringEntry.getValue()));
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\"",
                    "Content-Transfer-Encoding", "8bit"), requestBody);
            }

            addFileParts(fileMap, "UTF-8", "multipart/form-data", builder);
            MultipartBody multipartBody = builder.build();

            Request.Builder requestBuilder = networkClientNew.newRequest()
                .url(url)
                .requestBody(multipartBody)
                .method(POST);
            requestBuilder.addHeader(CHARSERT, "UTF-8");
            requestBuilder.addHeader("Content-Type", "multipart/form-data;boundary=" + boundary);

            if (!StringUtils.isEmpty(host)) {
                requestBuilder.addHeader("Host", host);
            }
            if (!StringUtils.isEmpty(userAgent)) {
                requestBuilder.addHeader("User-Agent", userAgent);
                if (!StringUtils.isEmpty(getSysUserAgent())) {
                    requestBuilder.addHeader(SYS_USER_AGENT, getSysUserAgent());
                }
            }

            Submit<ResponseBody> responseFuture = networkClientNew.newSubmit(requestBuilder.build());
            // Blocks the calling thread until the response or a network error arrives.
            response = responseFuture.execute();
            String encode = ENCODE_TYPE;
            parseResponse(httpResult, encode, response, reader);
        } catch (IOException e) {
            Logger2.error(TAG, IO_EXCEPTION);
        } finally {
            // Runs even when execute throws; response is then still null, and it is passed to
            // closeQuietly as is.
            closeQuietly(reader.getInputStreamToClose(), reader.getOutputStream());
            IoUtils.closeQuietly(response);
        }
        return httpResult;
    }

    /**
     * Asking for protobuf in Accept-Encoding makes the body come back as byteBody instead of body.
     * Every exception is caught and logged, so a failure shows up as code 0 or as the status
     * reached before the failure.
     */
    public HttpResult doRealPost(String urlAddress, byte[] content, String contentType,
        Map<String, String> headers) throws IOException {
        String acceptEncoding = headers.get(ACCEPT_ENCODING);
        boolean isProtobuf = acceptEncoding != null && acceptEncoding.contains("protobuf");

        HttpResult httpResult = new HttpResult();
        Response<ResponseBody> response = null;
        try {
            HttpClient networkClient = NetworkClientManager.getRedirectClient();
            Request.Builder builder = networkClient.newRequest()
                .method(POST)
                .requestBody(RequestBodyProviders.create(contentType, content))
                .url(urlAddress);

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String headerValue = entry.getValue();
                // Headers with null values are skipped.
                if (headerValue != null) {
                    builder.addHeader(entry.getKey(), headerValue);
                }
            }

            Request request = builder.build();
            Submit<ResponseBody> responseFuture = networkClient.newSubmit(request);
            call = responseFuture;
            response = responseFuture.execute();
            httpResult.timeMillis = System.currentTimeMillis();
            httpResult.code = response.getCode();
            readResponse(request, response, httpResult, isProtobuf);

            // Logs when the server's Content-Encoding disagrees with the request. For example, a
            // protobuf request answered without that header records "default-empty", and since
            // contains("protobuf") is false against true, the mismatch is logged.
            if (response.isSuccessful()
                && httpResult.contentEncoding.contains("protobuf") != isProtobuf) {
                Logger2.error(TAG,
                    CLIENT_WANTS + headers.get(ACCEPT_ENCODING) + RECEIVED + httpResult.contentEncoding);
            }
        } catch (IllegalStateException e) {
            Logger2.error(TAG, "doRealPost IllegalStateException error:" + e.toString());
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, "doRealPost UnsupportedEncodingException error:" + e.toString());
        } catch (ConcurrentModificationException e) {
            Logger2.error(TAG, "doRealPost ConcurrentModificationException error:");
        } catch (Exception e) {
            Logger2.error(TAG, "doRealPost other exception " + String.valueOf(e.getClass()));
        } finally {
            IoUtils.closeQuietly(response);
        }
        return httpResult;
    }

    public void setHeaderNames(List<String> headerNames) {
        this.headerNames = headerNames;
    }
}
