/*
 * Holder for one call's measurements: each value is kept as a string, starts null and stays null
 * until its setter runs, with no checks or conversion. Setter names differ from the fields and
 * getters: setResponseCode pairs with getErrCode, setHttpStatusCode with getHttpErrCode,
 * setDuration with getTimeDelay, setMethod with getName, setWifiLevel with getWifiSignalLevel, and
 * setNetworkType with getNetType.
 */
package com.huawei.hifolder;

/**
 * Outcome of one store call, as reported by MaintenanceReporter.reportNetworkStatus.
 */
public class NetworkStatus {
    private String errCode;

    private String httpErrCode;

    private String timeDelay;

    private String name;

    private String uri;

    private String wifiSignalLevel;

    private String netType;

    public String getErrCode() {
        return errCode;
    }

    /**
     * The client-side response code name.
     */
    public void setResponseCode(String errCode) {
        this.errCode = errCode;
    }

    public String getHttpErrCode() {
        return httpErrCode;
    }

    /**
     * Stored as given, so the HTTP status travels as text, e.g. "404", beside the client-side code
     * held in errCode.
     */
    public void setHttpStatusCode(String httpErrCode) {
        this.httpErrCode = httpErrCode;
    }

    /**
     * Milliseconds the call took.
     */
    public String getTimeDelay() {
        return timeDelay;
    }

    public void setDuration(String timeDelay) {
        this.timeDelay = timeDelay;
    }

    /**
     * The store method.
     */
    public String getName() {
        return name;
    }

    public void setMethod(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getWifiSignalLevel() {
        return wifiSignalLevel;
    }

    public void setWifiLevel(String wifiSignalLevel) {
        this.wifiSignalLevel = wifiSignalLevel;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetworkType(String netType) {
        this.netType = netType;
    }
}
