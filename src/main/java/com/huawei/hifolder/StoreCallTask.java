/*
 * Runs one store request as an AsyncTask. executeOn starts it, and doInBackground calls
 * executeWithRetry, which repeats doRequest and reportStat for as long as needRetry allows, then
 * passes the result to the callback's onProgress on the worker thread. doRequest first checks
 * ResponseCache by method; otherwise it builds the body from the RequestBean, sends it through
 * sendRequest and maps the HTTP result onto a ResponseBean with a response code and an error
 * cause. The final result is kept in the response field, and onPostExecute passes that field to
 * notifyResult, which calls the callback's onResponse. The request itself is mutable shared state,
 * since its host, URL, file map and duration are written here.
 */
package com.huawei.hifolder;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.application.HiFolderApplication;
import com.huawei.hifolder.detail.DetailRequest;
import com.huawei.hms.framework.network.grs.GrsApi;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreCallTask extends AsyncTask<RequestBean, Void, ResponseBean> implements StoreTaskApi {
    /**
     * Static, so it is shared by every task. doRequest stores the maintain end time here when the
     * server answers with the upgrade status.
     */
    private static String upgradeUrl;
    /**
     * Written by a cache hit in doRequest and by executeWithRetry, then read on the main thread in
     * onPostExecute.
     */
    protected ResponseBean response;
    protected HttpUtil httpClient = null;
    protected boolean ready = false;
    protected boolean ignoreCache = false;
    /**
     * Counted up inside needRetry, not inside the request code itself.
     */
    protected int retryTimes = 0;
    protected List<String> headers = null;
    protected String errorMsg = null;
    protected boolean noRetry = false;
    protected RequestBean request;
    protected StoreCallback callback;
    ResponseHandler resultHandler;
    protected String cacheId;
    protected Handler handler;

    public StoreCallTask(RequestBean request, StoreCallback callback) {
        this.request = request;
        this.callback = callback;
        resultHandler = new ResponseHandler(this);
        cacheId = RequestBean.getCacheID(request);
        // The callback's hash is added so that the same request with different callbacks gets
        // different cache ids.
        if (callback != null) {
            cacheId = cacheId + callback.hashCode();
        }
        long mainThreadId = Looper.getMainLooper().getThread().getId();
        long currentThreadId = Thread.currentThread().getId();
        // The handler is created only when the task is built on the main thread; otherwise it
        // stays null.
        if (mainThreadId == currentThreadId) {
            handler = new CacheNotifyHandler(this);
        }
    }

    /**
     * A null contentType selects a gzip post, and any other value sends the body with that content
     * type. An IOException updates resultHandler's enabled flag from reachability checks and is
     * then rethrown to the caller.
     */
    private HttpUtil.HttpResult doPostWithDnsParse(String url, String host, String httpBody, String useragent, String contentType)  throws IOException {
        httpClient = new HttpUtil();
        HttpUtil.HttpResult httpResult;
        try {
            httpClient.setHeaderNames(headers);
            if (contentType != null) {
                httpResult = httpClient.postBody(url, host, httpBody, useragent, contentType);
            } else {
                httpResult = httpClient.postGzip(url, host, httpBody, useragent);
            }
            return httpResult;
        } catch (IOException e) {
            String mcc = GrsApi.getCountryCode(AppContextHolder.getInstance().getContext(), false).getCountryCode();
            // The reachability probe is told whether the country code from GrsApi equals "CN",
            // ignoring case. The OTA host check is the fallback.
            resultHandler.setEnabled((NetworkUtil.isInternetReachable("CN".equalsIgnoreCase(mcc)))
                    || (OtaHostChecker.isOtaHostReachable()));
            AppLogger.w("StoreAgent", "doPostWithDnsParse() error, method:"
                    + RequestBean.getMethod(request) + ", url:" + url + ", " + e.toString());
            throw e;
        }
    }

    /**
     * Requests with this method are never retried; see needRetry.
     */
    private boolean isUploadExposure() {
        return "client.uploadExposure".equals(RequestBean.getMethod(request));
    }

    private void notifyCachedResult() {
        notifyResult(response);
    }

    /**
     * Called after every attempt, retries included, so each try is reported as its own network
     * status record.
     */
    private void reportStat(ResponseBean response) {
        NetworkStatus networkStatus = new NetworkStatus();
        networkStatus.setResponseCode("" + ResponseCodes.toName(response.getResponseCode()));
        networkStatus.setHttpStatusCode(Integer.toString(response.getHttpStatusCode()));
        if (request != null) {
            networkStatus.setDuration(request.getDuration());
            networkStatus.setMethod(RequestBean.getMethod(request));
            if (request instanceof DetailRequest) {
                networkStatus.setUri(((DetailRequest) request).getUri());
            }
        }
        int nwType = NetworkUtil.getNetworkType(HiFolderApplication.getInstance().getApplicationContext());
        int nwLevel = NetworkUtil.getWifiSignalLevel(HiFolderApplication.getInstance().getApplicationContext());
        networkStatus.setNetworkType(String.valueOf(nwType));
        networkStatus.setWifiLevel(String.valueOf(nwLevel));
        MaintenanceReporter.reportNetworkStatus(networkStatus);
    }

    private void onJsonParsed(String url, String body, ResponseBean response) {
    }

    /**
     * Runs from doInBackground, so onProgress is called on the worker thread. A null response is
     * replaced: first by a factory-made one marked UNKNOWN_EXCEPTION, or, if the factory fails, by
     * a bare ResponseBean marked PARAM_ERROR. Either way its code is set to ERROR.
     */
    private void deliverResult(ResponseBean response) {
        if (!isCancelled() && callback != null) {
            if (response == null) {
                AppLogger.error("StoreAgent", "notifyResult, response is null");
                try {
                    response = ResponseFactory.create(RequestBean.getMethod(request));
                } catch (InstantiationException e) {
                    AppLogger.e("StoreAgent", "notifyResult, create response error, method:"
                            + RequestBean.getMethod(request), e);
                } catch (IllegalAccessException e) {
                    AppLogger.e("StoreAgent", "notifyResult, create response error, method:"
                            + RequestBean.getMethod(request), e);
                }
                if (response == null) {
                    response = new ResponseBean();
                    ResponseBean.setErrCause(response, ResponseBean.ErrCause.PARAM_ERROR);
                } else {
                    ResponseBean.setErrCause(response, ResponseBean.ErrCause.UNKNOWN_EXCEPTION);
                }
                ResponseBean.setResponseCode(response, ResponseBean.ERROR);
            }
            callback.onProgress(request, response);
        }
    }

    private void beforeRequest() {
    }

    private void onInvalidResponse(String url, String body) {
    }

    /**
     * The code becomes OK only if fromJson succeeds. On any caught exception the response is
     * returned with the code it already had.
     */
    private ResponseBean parseResponse(String url, String body, ResponseBean response) {
        try {
            response.fromJson(new JSONObject(body));
            ResponseBean.setResponseCode(response, ResponseBean.OK);
            onJsonParsed(url, body, response);
        } catch (JSONException e) {
            AppLogger.e("StoreAgent", "parse json error", e);
        } catch (ClassNotFoundException e) {
            AppLogger.e("StoreAgent", "parse json error", e);
        } catch (InstantiationException e) {
            AppLogger.e("StoreAgent", "parse json error", e);
        } catch (IllegalAccessException e) {
            AppLogger.e("StoreAgent", "parse json error", e);
        }

        return response;
    }

    private HttpUtil.HttpResult sendRequest(String url, String body) throws IOException {
        HttpUtil.HttpResult httpResult = null;
        this.httpClient = new HttpUtil();
        // FILE requests are uploaded with their file map. FORM requests are posted url-encoded,
        // and all others go through the gzip post.
        if (RequestBean.getReqContentType(request) == RequestBean.ReqContentType.FILE) {
            if (request.getFileParamName() != null && request.getFile() != null) {
                // A new map is created, so any earlier file map is replaced and holds only this
                // one entry.
                request.setFileMap(new HashMap<>());
                request.getFileMap().put(request.getFileParamName(), request.getFile());
            }
            httpResult = httpClient.uploadFile(url, request.getHost(), body, request.getFileMap(), NetworkUtil.getUserAgent());
        } else {
            if (RequestBean.getReqContentType(request) == RequestBean.ReqContentType.FORM) {
                 httpResult = doPostWithDnsParse(url, request.getHost(), body, NetworkUtil.getUserAgent(), "application/x-www-form-urlencoded");
            }
            else{
                httpResult = doPostWithDnsParse(url, request.getHost(), body, NetworkUtil.getUserAgent(), null);
            }
        }

        return httpResult;
    }

    public static void setUpgradeUrl(String url) {
        upgradeUrl = url;
    }

    @Override
    public RequestBean getRequest() {
        return this.request;
    }

    @Override
    public void setHeaders(List<String> headerNames) {
        headers = headerNames;
    }

    /**
     * The request is pointed at the first backup address, with the original host name kept for the
     * Host header.
     */
    @Override
    public void applyBackupIps(List<String> ips) {
        // Only the first address is used, so ips must not be empty. The protocol, port and file
        // part of the old URL are kept, and a port of -1 (none given) stays absent.
        try {
            URL url = new URL(request.getUrl());
            request.setHost(url.getHost());
            request.setUrl(new URL(url.getProtocol(), ips.get(0), url.getPort(), url.getFile()).toString());
        } catch (MalformedURLException e) {
            AppLogger.w("StoreAgent", "applyBackupIps, bad url:" + e.getMessage());
        }
    }

    @Override
    public void onError(String url, Throwable e) {
        StringBuilder content = new StringBuilder();
        content.append("invoke store error");
        content.append(", exceptionType:").append(e.getClass().getSimpleName());
        content.append(", url:").append(url);
        content.append(", method:").append(RequestBean.getMethod(request));
        // The cache id goes into the log only in debug mode.
        if (AppLogger.isDebugEnabled()) {
            content.append(", cacheID:").append(cacheId);
        }
        content.append(", retryTimes:").append(retryTimes);
        AppLogger.error("StoreAgent", content.toString());
    }

    protected ResponseBean doRequest() {
        ResponseCache responseCache = ResponseCache.getInstance();
        // The cache is keyed by method alone. A hit skips the network entirely and also sets the
        // response field.
        if ((response = responseCache.get(request.getMethod())) != null) {
            return response;
        } else {
            ResponseBean response = null;
            String url = null;
            try {
                response = ResponseFactory.create(RequestBean.getMethod(request));
                if (!NetworkUtil.isNetworkConnected(AppContextHolder.getInstance().getContext())) {
                    AppLogger.i("StoreAgent", "network status is no network url " + RequestBean.getReqUrl(request));
                    // Without a network no request is sent, and resultHandler marks the response
                    // with code 3 and NO_NETWORK.
                    resultHandler.applyError(response, 3, ResponseBean.ErrCause.NO_NETWORK, null);
                } else {
                    beforeRequest();
                    // Despite its name, url holds genBody(request, false), and that value is what
                    // sendRequest posts as the body. bodyStr (genBody with true) is used only in
                    // logs, and baseUrl is the address.
                    url = RequestBean.genBody(request, false);
                    String reqUrl = RequestBean.getReqUrl(request);
                    String bodyStr = RequestBean.genBody(request, true);
                    AppLogger.i("StoreAgent", "callStore request,  method:"
                            + RequestBean.getMethod(request) + ", url:" + reqUrl + ", body:" + bodyStr
                            + ", requestBody length:" + bodyStr.getBytes(StandardCharsets.UTF_8).length);
                    String baseUrl = RequestBean.getReqUrl(request);
                    // network connect time
                    long requestTime = System.currentTimeMillis();
                    // requestTime is taken just before this call, so the duration recorded later
                    // covers sending and reading the response.
                    HttpUtil.HttpResult httpResult = sendRequest(baseUrl, url);
                    String resData = httpResult.getBody();
                    AppLogger.i("StoreAgent", "response json str:" + httpResult.toString());
                    int httpResponseCode = httpResult.getCode();
                    // The HTTP code is checked before the body: upgrade status, delay-retry
                    // status, empty body, non-JSON body, and only then parsing.
                    if (ResponseBean.SERVER_UPGRADES_ERROR == httpResponseCode) {
                        ResponseBean.setResponseCode(response, ResponseBean.SERVER_UPGRADES_ERROR);
                        ResponseBean.setErrCause(response, ResponseBean.ErrCause.SERVER_UPGRADES);
                        String maintainEndTime = httpResult.getMaintainEndtime();
                        setUpgradeUrl(maintainEndTime);
                        AppLogger.w("StoreAgent", "Server upgrades"
                                + ", method:" + RequestBean.getMethod(request)
                                + ", url:" + baseUrl);
                    } else if (ResponseBean.SERVER_DELAY_RETRY == httpResponseCode) {
                        String durationTime = httpResult.getRetryAfter();
                        // The response built so far is replaced by what the cache returns for this
                        // method and the Retry-After value.
                        response = ResponseCache.getInstance().getOnServiceUnavailable(request.getMethod(), durationTime);
                    } else if (TextUtils.isEmpty(resData)) {
                        ResponseBean.setResponseCode(response, ResponseBean.ERROR);
                        ResponseBean.setErrCause(response, ResponseBean.ErrCause.EMPTY_RESDATA);
                        AppLogger.i("StoreAgent", "Store response error"
                                + ", method:" + RequestBean.getMethod(request)
                                + ", url:" + baseUrl
                                + ", body:" + bodyStr + ", resData == null");
                        onInvalidResponse(url, resData);
                    } else if (!StringUtils.isJson(resData)) {
                        ResponseBean.setResponseCode(response, ResponseBean.PARSE_ERROR);
                        ResponseBean.setErrCause(response, ResponseBean.ErrCause.JSON_ERROR);
                        AppLogger.i("StoreAgent", "Store response error"
                                + ", method:" + RequestBean.getMethod(request)
                                + ", url:" + baseUrl
                                + ", body:" + bodyStr
                                + ", resData is not json string");
                        onInvalidResponse(url, resData);
                    } else {
                        if (requestTime > 0) {
                            // For example, a call that takes 1200 ms stores the duration string
                            // "1200" on the request, which reportStat reads later.
                            long networkTime = System.currentTimeMillis() - requestTime;
                            request.setDuration(Long.toString(networkTime));
                        }
                        response = parseResponse(url, resData, response);
                        AppLogger.i("StoreAgent", "callStore response"
                                + ", method:" + RequestBean.getMethod(request)
                                + ", url:" + baseUrl + ", body:" + bodyStr
                                + ", Receive Json msg:" + ResponseBean.getSafeData(response));
                    }

                    // The HTTP status is recorded for every branch that got a reply, not only for
                    // successful parses.
                    ResponseBean.setHttpStatusCode(response, httpResult.getCode());
                }
            } catch (Exception e) {
                // Every exception, including the IOException rethrown by doPostWithDnsParse, goes
                // to resultHandler.
                resultHandler.handleFailure(response, e);
            }

            return resultHandler.ensureResponse(response);
        }
    }

    @Override
    protected ResponseBean doInBackground(RequestBean... voids) {
        AppLogger.i("StoreAgent", "doInBackground, method:" + RequestBean.getMethod(request)
                        + ", requestType:" + RequestBean.getRequestType(request));
        ResponseBean responseBean = executeWithRetry();
        deliverResult(responseBean);
        return responseBean;
    }

    /**
     * The warning is logged only from the second attempt on. The final result is stored in the
     * field so that onPostExecute can deliver it.
     */
    public final ResponseBean executeWithRetry() {
        ResponseBean response = null;
        do {
            if (retryTimes > 0 && response != null) {
                AppLogger.w("StoreAgent", "call store error!"
                        + " method:" + RequestBean.getMethod(request)
                        + ", responseCode:" + ResponseBean.getResponseCode(response)
                        + ", retryTimes:" + retryTimes);
            }
            response = doRequest();
            reportStat(response);
        }  while (needRetry(response));
        this.response = response;
        return response;
    }

    public final void executeOn(Executor executor) {
        // An AsyncTask runs only once, so a task that is running or finished is logged and not
        // started again.
        if (getStatus() == Status.PENDING) {
            executeOnExecutor(executor, new RequestBean[]{request});
        } else {
            AppLogger.w("StoreAgent", "execute Executor Interrupted , getStatus is " + getStatus());
        }
    }

    /**
     * Applies the same null fallback as deliverResult but calls onResponse. It is reached on the
     * main thread through onPostExecute.
     */
    protected void notifyResult(ResponseBean response) {
        if (!this.isCancelled() && callback != null) {
            if (response == null) {
                AppLogger.notice("StoreAgent", "notifyResult, method:"
                        + RequestBean.getMethod(request) + ", response is null");

                try {
                    response = ResponseFactory.create(RequestBean.getMethod(request));
                } catch (InstantiationException e) {
                    AppLogger.e("StoreAgent", "notifyResult, create response error, method:"
                            + RequestBean.getMethod(request), e);
                } catch (IllegalAccessException e) {
                    AppLogger.e("StoreAgent", "notifyResult, create response error, method:"
                            + RequestBean.getMethod(request), e);
                }

                if (response == null) {
                    response = new ResponseBean();
                    ResponseBean.setErrCause(response, ResponseBean.ErrCause.PARAM_ERROR);
                } else {
                    ResponseBean.setErrCause(response, ResponseBean.ErrCause.UNKNOWN_EXCEPTION);
                }

                ResponseBean.setResponseCode(response, ResponseBean.ERROR);
            }

            callback.onResponse(request, response);
        }

    }

    @Override
    protected void onPostExecute(ResponseBean response) {
        if (AppLogger.isDebugEnabled()) {
            AppLogger.i("StoreAgent", "onPostExecute, method:" + RequestBean.getMethod(request)
                    + ", requestType:" + RequestBean.getRequestType(request)
                    + ", responseType:" + ResponseBean.getResponseType(response)
                    + ", cacheID:" + cacheId);
        } else {
            AppLogger.i("StoreAgent", "onPostExecute, method:"
                    + RequestBean.getMethod(request)
                    + ", requestType:" + RequestBean.getRequestType(request)
                    + ", responseType:" + ResponseBean.getResponseType(response));
        }
        // Delivers the response field instead of the parameter. Both hold the object that
        // executeWithRetry returned.
        notifyCachedResult();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Hook for subclasses, asked only after the built-in retries are used up.
     */
    protected boolean shouldRetry(ResponseBean response) {
        return false;
    }

    /**
     * Only response codes 1 and 2 are retried. The post-increment gives true while retryTimes is
     * 0, 1 or 2, so there are up to four attempts. On the fourth failure 3 < 3 is false, and
     * shouldRetry decides; by default it stops.
     */
    public boolean needRetry(ResponseBean response) {
        if (!isCancelled() && !isUploadExposure()) {
            if (ResponseBean.getResponseCode(response) != 1
                    && ResponseBean.getResponseCode(response) != 2
                    ) {
                return false;
            } else {
                return retryTimes++ < 3 ? true : shouldRetry(response);
            }
        } else {
            return false;
        }
    }
}
