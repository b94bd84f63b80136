/*
 * Runs one store request on an AsyncTask: doInBackground calls callWithRetry, which repeats
 * callStore while shouldRetry allows and reports each attempt through report2BI. callStore answers
 * from ResponseCache when it can. Otherwise it checks the network, posts the body through
 * sendHttpRequest and postWithDnsParse, maps the HTTP outcome into response codes and error
 * causes, and passes the bean through ResponseProcessor. onPostExecute then hands the task to a
 * Listener if one is set, or else delivers the stored response to the RequestCallback. executeOn
 * starts the task only while it is still pending.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.RequestCallback;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.application.HiFolderApplication;
import com.huawei.hifolder.detail.DetailRequest;
import com.huawei.hms.framework.network.grs.GrsApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreRequestTask extends AsyncTask<RequestBean, Void, ResponseBean> implements StoreRequest {
    /**
     * Fixed at construction; doInBackground ignores its varargs, and every step reads this field
     * instead.
     */
    protected RequestBean requestBean;

    /**
     * Replaced with a fresh HttpUtil in sendHttpRequest and again in postWithDnsParse, so it holds
     * the client of the latest attempt.
     */
    protected HttpUtil httpClient = null;

    /**
     * Counts retriable responses over the task's life and is never reset. shouldRetry compares its
     * old value with 3, so at most three retries follow the first call unless onRetryExhausted
     * returns true.
     */
    protected int retryTimes = 0;

    /**
     * Set by a cache hit in callStore and by callWithRetry; deliverResult reads it rather than the
     * onPostExecute argument.
     */
    protected ResponseBean response;

    protected List<String> headers = null;

    /**
     * When non-null, onPostExecute and onCancelled hand the task to it, and onPostExecute then
     * does not notify the callback.
     */
    protected Listener listener;

    protected RequestCallback callback;

    /**
     * Built from the request's cache ID plus the callback's hash code, so one request with two
     * callbacks gets two IDs; in this class it appears only in debug logs.
     */
    protected String cacheId;

    ResponseProcessor responseProcessor;

    public interface Listener {
        void onRequestFinished(StoreRequestTask task);

        void onRequestCancelled(StoreRequestTask task);
    }

    public StoreRequestTask(RequestBean requestBean, RequestCallback callback) {
        this.requestBean = requestBean;
        this.callback = callback;
        responseProcessor = new ResponseProcessor(this);
        cacheId = RequestBean.getCacheID(requestBean);
        if (callback != null) {
            cacheId += callback.hashCode();
        }
        // CacheNotifyHandler is created with this task only when construction runs on the main
        // thread; the instance is not kept in a field.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            new CacheNotifyHandler(this);
        }
    }

    /**
     * Does one attempt. A cached response for the method returns at once and skips both the
     * network and ResponseProcessor; every other path, exceptions included, ends in
     * responseProcessor.process.
     */
    protected ResponseBean callStore() {
        response = ResponseCache.getInstance().get(requestBean.getMethod());
        if (response != null) {
            return response;
        }
        // Stays null if ResponseFactory.create throws, and that null is what the catch hands to
        // handleException.
        ResponseBean responseBean = null;
        try {
            responseBean = ResponseFactory.create(RequestBean.getMethod(requestBean));
            Context context = LauncherConfig.getInstance().getContext();

            // With no connection nothing is sent, and the bean goes to handleError with code 3 and
            // NO_NETWORK.
            if (!NetworkUtil.isNetworkConnected(context)) {
                Logger2.info("StoreAgent", "network status is no network url "
                        + RequestBean.getReqUrl(requestBean));
                responseProcessor.handleError(responseBean, 3,
                        ResponseBean.ErrorCause.NO_NETWORK, null);
            } else {
                prepareRequest();
                String body = RequestBean.genBody(requestBean, false);
                String url = RequestBean.getReqUrl(requestBean);
                String bodyFormat = RequestBean.genBody(requestBean, true);
                Logger2.info("StoreAgent", "callStore request, "
                        + " method:" + RequestBean.getMethod(requestBean)
                        + ", url:" + url
                        + ", body:" + bodyFormat);
                String requestUrl = RequestBean.getReqUrl(requestBean);

                // Taken right before the HTTP call, so the stored duration covers only the
                // exchange; for example, 250 ms becomes the string "250".
                long startTime = System.currentTimeMillis();

                HttpUtil.HttpResult result = sendHttpRequest(requestUrl, body);

                String resData = result.getBody();

                Logger2.info("StoreAgent", "response json str:" + result.toString());

                // 537: server is being upgraded
                if (537 == result.getCode()) {
                    ResponseBean.setResponseCode(responseBean, 537);
                    ResponseBean.setErrCause(responseBean, ResponseBean.ErrorCause.SERVER_UPGRADES);
                    logStatic(result.getMaintainEndtime());
                    Logger2.warn("StoreAgent", "Server upgrades, method:"
                            + RequestBean.getMethod(requestBean)
                            + ", url:" + requestUrl);
                } else if (503 == result.getCode()) {
                    // service unavailable: fall back to the cache using the retry-after value
                    responseBean = ResponseCache.getInstance()
                            .get(requestBean.getMethod(), result.getRetryAfter());
                } else if (TextUtils.isEmpty(resData)) {
                    // An empty body gets code 1 with EMPTY_RESDATA, and code 1 is one of the two
                    // codes that shouldRetry repeats.
                    ResponseBean.setResponseCode(responseBean, 1);
                    ResponseBean.setErrCause(responseBean, ResponseBean.ErrorCause.EMPTY_RESDATA);

                    Logger2.info("StoreAgent", "Store response error, method:"
                            + RequestBean.getMethod(requestBean)
                            + ", url:" + requestUrl
                            + ", body:" + bodyFormat
                            + ", resData == null");
                    onEmptyResponse(body, resData);
                } else {
                    // Only a body that looks like JSON is parsed, and parseJsonResponse sets code
                    // 0 only when fromJson succeeds.
                    if (StringUtils.isJsonString(resData)) {
                        if (startTime > 0) {
                            long duration = System.currentTimeMillis() - startTime;
                            requestBean.setDuration(Long.toString(duration));
                        }

                        responseBean = parseJsonResponse(body, resData, responseBean);
                        Logger2.info("StoreAgent", "callStore response, "
                                + "method:" + RequestBean.getMethod(requestBean)
                                + ", url:" + requestUrl
                                + ", body:" + bodyFormat
                                + ", Receive Json msg:" + ResponseBean.getSafeData(responseBean));
                    } else {
                        // A non-JSON body gets code 4, which is not among the codes that
                        // shouldRetry repeats.
                        ResponseBean.setResponseCode(responseBean, 4);
                        ResponseBean.setErrCause(responseBean, ResponseBean.ErrorCause.JSON_ERROR);

                        Logger2.info("StoreAgent", "Store response error, method:"
                                + RequestBean.getMethod(requestBean)
                                + ", url:" + requestUrl
                                + ", body:" + bodyFormat
                                + ", resData is not json string");
                        onEmptyResponse(body, resData);
                    }
                }
                // Runs for every branch that got an HTTP reply, including 537 and 503, so
                // report2BI can log the status. It is skipped when there is no network or an
                // exception occurs.
                ResponseBean.setHttpStatusCode(responseBean, result.getCode());
            }
        } catch (Exception e) {
            responseProcessor.handleException(responseBean, e);
        }

        responseBean = responseProcessor.process(responseBean);
        return responseBean;
    }

    /**
     * Picks the transport by content type: FILE uploads the file map, FORM posts with the
     * form-urlencoded content type, and any other type posts the body as a plain string.
     */
    private HttpUtil.HttpResult sendHttpRequest(String requestUrl, String body) throws IOException {
        httpClient = new HttpUtil();
        HttpUtil.HttpResult result;
        if (RequestBean.RequestContentType.FILE == RequestBean.getReqContentType(requestBean)) {
            // When both a parameter name and a file are set, a new one-entry map replaces any file
            // map already on the request.
            if (requestBean.getFileParamName() != null && requestBean.getFile() != null) {
                requestBean.setFileMap(new HashMap());
                requestBean.getFileMap().put(requestBean.getFileParamName(), requestBean.getFile());
            }
            result = httpClient.uploadFiles(requestUrl, requestBean.getHost(), body,
                    requestBean.getFileMap(), NetworkUtil.getUserAgent());
        } else if (RequestBean.RequestContentType.FORM == RequestBean.getReqContentType(requestBean)) {
            result = postWithDnsParse(requestUrl, requestBean.getHost(), body,
                    NetworkUtil.getUserAgent(), "application/x-www-form-urlencoded");
        } else {
            result = postWithDnsParse(requestUrl, requestBean.getHost(), body,
                    NetworkUtil.getUserAgent(), null);
        }
        return result;
    }

    /**
     * On an IOException it checks whether DNS is reachable, with the country code "CN" choosing
     * the GRS variant of the check. It then tells ResponseProcessor the outcome, logs, and
     * rethrows so that callStore's catch still handles the failure.
     */
    private HttpUtil.HttpResult postWithDnsParse(String requestUrl, String host,
                                                 String content, String userAgent, String contentType)
            throws IOException {
        httpClient = new HttpUtil();
        try {
            httpClient.setHosts(headers);
            if (contentType != null) {
                return httpClient.postBody(requestUrl, host, content, userAgent, contentType);
            } else {
                return httpClient.postString(requestUrl, host, content, userAgent);
            }
        } catch (IOException io) {
            boolean isGrsCheck = "CN".equalsIgnoreCase(GrsApi.getCountryCode(
                    LauncherConfig.getInstance().getContext(), false).getCountryCode());
            boolean isDnsReachable = NetworkUtil.isDnsReachable(isGrsCheck) || HostChecker.check();
            responseProcessor.onDnsResult(isDnsReachable);
            Logger2.warn("StoreAgent", "doPostWithDnsParse() error, method:"
                    + RequestBean.getMethod(requestBean)
                    + ", url:" + requestUrl
                    + ", " + io.toString());
            throw io;
        }
    }

    private void prepareRequest() {
    }


    /**
     * Sends one analytics record per attempt through a generic field holder. Title is the
     * described response code, summary the HTTP status, iconUrl the duration and appId the method.
     * packageName is the detail URI, detailUrl the network type and folderType the Wi-Fi signal
     * level.
     */
    private void report2BI(ResponseBean response) {
        StringFieldHolder fieldHolder = new StringFieldHolder();
        fieldHolder.setTitle(ImageDownloadRecorder.describeResponseCode(response.getResponseCode()) + "");
        fieldHolder.setSummary(Integer.toString(response.getHttpStatusCode()));
        if (null != requestBean) {
            fieldHolder.setIconUrl(requestBean.getDuration());
            fieldHolder.setAppId(RequestBean.getMethod(requestBean));
            if (requestBean instanceof DetailRequest) {
                fieldHolder.setPackageName(((DetailRequest) requestBean).getUri());
            }
        }
        Context context = HiFolderApplication.getInstance().getApplicationContext();
        int netWorkType = NetworkUtil.getNetworkTypeCode(context);
        int signalLevel = NetworkUtil.getWifiSignalLevel(context);
        fieldHolder.setDetailUrl(String.valueOf(netWorkType));
        fieldHolder.setFolderType(String.valueOf(signalLevel));
        BiReporter.report(fieldHolder);
    }

    private void onEmptyResponse(String requestData, String responseData) {
        
    }

    private void onParsedResponse(String requestData, String responseData, ResponseBean bean) {
        
    }

    /**
     * Fills the factory-made bean in place and returns it. If fromJson throws, the error is logged
     * and the bean keeps whatever code it had, so it is not marked 0.
     */
    private ResponseBean parseJsonResponse(
            String requestData, String responseData, ResponseBean responseBean) {
        try {
            JSONObject data = new JSONObject(responseData);
            responseBean.fromJson(data);
            ResponseBean.setResponseCode(responseBean, 0);
            onParsedResponse(requestData, responseData, responseBean);
        } catch (JSONException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            Logger2.error("StoreAgent", "parse json error", e);
        }
        return responseBean;
    }

    /**
     * Uses the response field, which callWithRetry set to the same value that onPostExecute
     * received.
     */
    private void deliverResult() {
        notifyResult(response);
    }

    /**
     * Called once retries are used up for a code 1 or 2 response. Returning true keeps looping,
     * and each later retriable response calls it again.
     */
    protected boolean onRetryExhausted(ResponseBean response) {
        return false;
    }

    /**
     * Like notifyResult, but it always reports through onFailure, and it logs a null response only
     * at debug level before turning it into an error bean.
     */
    private void notifyResultQuietly(ResponseBean response) {
        if (isCancelled() || callback == null) {
            return;
        }
        ResponseBean bean = response;
        if (bean == null) {
            Logger2.debug("StoreAgent", "notifyResult, response is null");
            try {
                bean = ResponseFactory.create(RequestBean.getMethod(requestBean));
            } catch (InstantiationException | IllegalAccessException ie) {
                Logger2.error("StoreAgent", "notifyResult, create response error,"
                        + " method:" + RequestBean.getMethod(requestBean), ie);
            }

            // UNKNOWN_EXCEPTION marks a response the factory could create; if the factory failed
            // too, a plain ResponseBean with PARAM_ERROR is used. Both get code 1.
            ResponseBean.ErrorCause errorCause = ResponseBean.ErrorCause.UNKNOWN_EXCEPTION;
            if (bean == null) {
                bean = new ResponseBean();
                errorCause = ResponseBean.ErrorCause.PARAM_ERROR;
            }
            ResponseBean.setErrCause(bean, errorCause);
            ResponseBean.setResponseCode(bean, 1);
        }

        callback.onFailure(requestBean, bean);
    }

    @Override
    public RequestBean getRequestBean() {
        return requestBean;
    }

    /**
     * Does nothing after cancellation or without a callback. Otherwise it calls onSuccess for
     * every result, error codes included, so callers must check the response code. A null response
     * is first replaced by an error bean built as in notifyResultQuietly.
     */
    protected void notifyResult(ResponseBean response) {
        if (isCancelled() || callback == null) {
            return;
        }
        if (response == null) {
            ResponseBean bean = response;
            Logger2.error("StoreAgent", "notifyResult, method:"
                    + RequestBean.getMethod(requestBean) + ", response is null");
            try {
                bean = ResponseFactory.create(RequestBean.getMethod(requestBean));
            } catch (InstantiationException | IllegalAccessException ie) {
                Logger2.error("StoreAgent", "notifyResult, create response error,"
                        + " method:" + RequestBean.getMethod(requestBean), ie);
            }

            ResponseBean.ErrorCause errorCause = ResponseBean.ErrorCause.UNKNOWN_EXCEPTION;
            if (bean == null) {
                bean = new ResponseBean();
                errorCause = ResponseBean.ErrorCause.PARAM_ERROR;
            }
            ResponseBean.setErrCause(bean, errorCause);
            ResponseBean.setResponseCode(bean, 1);
            response = bean;
        }

        callback.onSuccess(requestBean, response);
    }

    @Override
    protected ResponseBean doInBackground(RequestBean... bean) {
        Logger2.info("StoreAgent", "doInBackground, method:" + RequestBean.getMethod(requestBean)
                + ", requestType:" + RequestBean.getRequestType(requestBean));
        ResponseBean responseBean = callWithRetry();
        return responseBean;
    }

    @Override
    protected void onPostExecute(ResponseBean response) {
        String message;
        if (Logger2.isDebugEnabled()) {
            message = "onPostExecute, method:" + RequestBean.getMethod(requestBean)
                    + ", requestType:" + RequestBean.getRequestType(requestBean)
                    + ", responseType:" + ResponseBean.getResponseType(response)
                    + ", cacheID:" + cacheId;
        } else {
            message = "onPostExecute, method:" + RequestBean.getMethod(requestBean)
                    + ", requestType:" + RequestBean.getRequestType(requestBean)
                    + ", responseType:" + ResponseBean.getResponseType(response);
        }
        Logger2.info("StoreAgent", message);

        // A listener takes over delivery: when one is set, deliverResult is not called here.
        if (listener != null) {
            listener.onRequestFinished(this);
        } else {
            deliverResult();
        }
    }

    /**
     * Example: codes 1, 1 and then 0 give three callStore calls and three BI reports, leave
     * retryTimes at 2 and return the code 0 bean. The warning is skipped on the first pass because
     * responseBean is still null.
     */
    public final ResponseBean callWithRetry() {
        ResponseBean responseBean = null;
        do {
            if (retryTimes > 0 && responseBean != null) {
                Logger2.warn("StoreAgent", "call store error! "
                        + "method:" + RequestBean.getMethod(requestBean)
                        + ", responseCode:" + ResponseBean.getResponseCode(responseBean)
                        + ", retryTimes:" + retryTimes);
            }

            responseBean = callStore();

            report2BI(responseBean);
        } while (shouldRetry(responseBean));
        response = responseBean;
        return response;
    }

    private boolean isUploadExposure() {
        return "client.uploadExposure".equals(RequestBean.getMethod(requestBean));
    }

    /**
     * Returns false for a cancelled task or an exposure upload before it looks at the response
     * code.
     */
    public boolean shouldRetry(ResponseBean response) {
        ResponseBean r = response;
        if (isCancelled() || isUploadExposure()) {
            return false;
        } else {
            // only response codes 1 and 2 are retried, at most three times
            if (ResponseBean.getResponseCode(r) == 1
                    || ResponseBean.getResponseCode(r) == 2) {
                // The post-increment compares the old count, so 0, 1 and 2 pass. The fourth
                // retriable response reaches onRetryExhausted and leaves retryTimes at 4.
                if (retryTimes++ < 3) {
                    return true;
                } else {
                    return onRetryExhausted(r);
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public void onError(String url, Throwable t) {
        StringBuilder builder = new StringBuilder();
        builder.append("invoke store error").append(", exceptionType:")
                .append(t.getClass().getSimpleName()).append(", url:")
                .append(url).append(", method:")
                .append(RequestBean.getMethod(requestBean));
        if (Logger2.isDebugEnabled()) {
            builder.append(", cacheID:").append(cacheId);
        }
        builder.append(", retryTimes:").append(retryTimes);
        Logger2.debug("StoreAgent", builder.toString());
    }

    @Override
    public void setHeaders(List<String> headers) {
        this.headers = headers;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (listener != null) {
            listener.onRequestCancelled(this);
        }

    }

    /**
     * An AsyncTask runs only once, so a second call on a running or finished task just logs a
     * warning instead of throwing.
     */
    public final void executeOn(Executor executor) {
        if (getStatus() == Status.PENDING) {
            executeOnExecutor(executor, new RequestBean[]{requestBean});
        } else {
            Logger2.warn("StoreAgent", "execute Executor Interrupted , getStatus is " + getStatus());
        }
    }

    public static void logStatic(String content){
        
    }
}
