/*
 * Holds the outcome of a store request. Callers set the transport status: responseCode,
 * httpStatusCode, DNS details, errCause and responseType. rtnCode_ carries the server's own return
 * code. parse reads a JSON string into the bean and sets responseCode to OK only after the JSON
 * has been read, and the static methods forward to the matching instance methods.
 */
package com.huawei.appgallery.foundation.store.kit;

import org.json.JSONObject;

public class ResponseBean extends JsonBean {
    public static final int OK = 0;

    public static final int ERROR = 1;

    public static final int TIMEOUT = 2;

    public static final int NETWORK_ERROR = 3;

    public static final int PARSE_ERROR = 4;

    public static final int REQ_PARAM_ERROR = 5;

    public static final int READ_CACHE_ERROR = 6;
    public static final int NOT_FOUND = 404;

    public static final int SERVER_DELAY_RETRY = 503;

    public static final int SERVER_UPGRADES_ERROR = 537;

    public static final int NOT_AGREE_PROTOCOL_ERROR = -403;

    public static final int SERVICE_ZONE_NOT_SUPPORT_ERROR = -405;

    //服务器返回成功的状态码
    public static final int RTN_CODE_OK = 0;

    private ResponseType responseType = ResponseType.FROM_NETWORK;

    /**
     * Starts as ERROR, so a bean that parse or a caller never updates reports failure.
     */
    private int responseCode = ERROR;

    /**
     * The server return code; RTN_CODE_OK (0) means success and is also the default.
     */
    private int rtnCode_ = 0;

    //dns失败原因
    private int dnsFailType = 0;

    /**
     * Starts as true and changes only through setDnsReachable.
     */
    private boolean dnsReachable = true;

    //http状态返回码, -1为非法值，说明并没有访问网络。根据状态码以及dnsFailType判断请求
    //失败的类型
    private int httpStatusCode = -1;

    /**
     * Starts as NORMAL until a caller records a specific cause.
     */
    private ErrCause errCause = ErrCause.NORMAL;

    public enum ResponseType {
        FROM_CACHE, REF_CACHE, UPDATE_CACHE, FROM_NETWORK,
    }

    public enum ErrCause {
        NORMAL, NO_NETWORK, JSON_ERROR, PARAM_ERROR, EMPTY_RESDATA, IO_EXCEPTION, CONNECT_EXCEPTION, UNKNOWN_EXCEPTION, SERVER_UPGRADES, NOT_AGREE_PROTOCOL, ZONE_NOT_SUPPORT, NSPKEY_EMPTY, NSPKEY_INVALID, NSPKEY_EXECPTION,
    }

    /**
     * Default construtor.
     */
    public ResponseBean() {
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public ResponseType getResponseType() {
        return this.responseType;
    }

    public int getRtnCode() {
        return this.rtnCode_;
    }

    public void setErrCause(ResponseBean.ErrCause errCause) {
        this.errCause = errCause;
    }

    public void setHttpStatusCode(int mHttpStatusCode) {
        this.httpStatusCode = mHttpStatusCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseType(ResponseType responseType) {
        this.responseType = responseType;
    }

    public static int getResponseCode(ResponseBean responseBean) {
        return responseBean.getResponseCode();
    }

    public static ResponseType getResponseType(ResponseBean responseBean) {
        return responseBean.getResponseType();
    }

    public static int getRtnCode(ResponseBean responseBean) {
        return responseBean.getRtnCode();
    }

    public static void setErrCause(ResponseBean responseBean, ErrCause errCause) {
        responseBean.setErrCause(errCause);
    }

    public static void setHttpStatusCode(ResponseBean responseBean, int mHttpStatusCode) {
        responseBean.setHttpStatusCode(mHttpStatusCode);
    }

    public static void setResponseCode(ResponseBean responseBean, int responseCode) {
        responseBean.setResponseCode(responseCode);
    }

    public static void setResponseType(ResponseBean responseBean, ResponseType responseType) {
        responseBean.setResponseType(responseType);
    }

    public static String getSafeData(ResponseBean responseBean){
       return responseBean.getSafeData();
    }
    public int getDnsFailType() {
        return dnsFailType;
    }

    public ErrCause getErrCause() {
        return errCause;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public boolean isDnsReachable() {
        return dnsReachable;
    }

    /**
     * If jsonStr is not a valid JSON object the constructor throws before responseCode is touched,
     * so it keeps its earlier value, which is ERROR for a new bean. On success it returns this, so
     * the call can be chained.
     */
    public ResponseBean parse(String type, String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.fromJson(jsonObject);
        this.setResponseCode(ResponseBean.OK);
        return this;
    }

    public void setDnsFailType(int dnsFailType) {
        this.dnsFailType = dnsFailType;
    }

    public void setDnsReachable(boolean dnsReachable) {
        this.dnsReachable = dnsReachable;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode_ = rtnCode;
    }

    /**
     * Leaves out httpStatusCode, though it prints the other status fields.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append("ResponseBean{").append("responseType=").append(responseType)
                .append(", responseCode=").append(responseCode)
                .append(", rtnCode_=").append(rtnCode_)
                .append(", dnsFailType=").append(dnsFailType)
                .append(", dnsReachable=").append(dnsReachable)
                .append(", errCause=").append(errCause).append('}');
        return builder.toString();
    }
}
