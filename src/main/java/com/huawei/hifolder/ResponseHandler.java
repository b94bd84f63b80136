/*
 * Records request failures as error fields on a ResponseBean, and can redirect the StoreTaskApi
 * request to backup IP addresses. handleFailure maps the exception type to a response code and
 * ErrCause through applyError. For other exceptions it checks the enabled flag and
 * DnsBackupResolver, may apply backup IPs, and reports the error to storeTaskApi. ensureResponse
 * supplies a parameter-error bean when none exists. The enabled flag is set from outside and is
 * read as DNS reachability.
 */
package com.huawei.hifolder;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

public class ResponseHandler {
    private StoreTaskApi storeTaskApi;
    private boolean enabled = true;

    public ResponseHandler(StoreTaskApi storeTaskApi) {
        this.storeTaskApi = storeTaskApi;
    }

    /**
     * Looks up backup IPs for the request's host and applies them to storeTaskApi only when at
     * least one comes back.
     */
    private void updateRequestByDnsBackupIfNeeded(Exception exc, int dnsFailType) {
        RequestBean requestBean = this.storeTaskApi.getRequest();
        try {
            String url = requestBean.getUrl();
            String host = new URL(url).getHost();
            // Only host names are looked up. A URL whose host is already a literal IP gets no
            // query, and an error is logged.
            if (!NetworkUtil.isIpAddress(host)) {
                List<String> queryBackupIpsWithTimeout = DnsBackupResolver.queryBackupIpsWithTimeout(host, exc, dnsFailType);
                if (queryBackupIpsWithTimeout.size() > 0) {
                    this.storeTaskApi.applyBackupIps(queryBackupIpsWithTimeout);
                    Logger2.info("DNKEEPER", "url updated by dnsBacup");
                }
            } else {
                Logger2.error("ResponseHandler", "updateRequestByDNSBackupIfNeeded error");
            }
        } catch (Exception e) {
            Logger2.logException("ResponseHandler", "updateRequestByDNSBackupIfNeeded exception", e);
        }
    }

    /**
     * Never returns null: a missing response becomes a new bean with REQ_PARAM_ERROR and PARAM_ERROR, and
     * it carries the current enabled flag as DNS reachability.
     */
    ResponseBean ensureResponse(ResponseBean responseBean) {
        if (responseBean != null) {
            return responseBean;
        }
        ResponseBean newBean = new ResponseBean();
        ResponseBean.setResponseCode(newBean, ResponseBean.REQ_PARAM_ERROR);
        ResponseBean.setErrCause(newBean, ResponseBean.ErrCause.PARAM_ERROR);
        newBean.setDnsReachable(isEnabled());
        return newBean;
    }

    /**
     * The first three branches only set fields on the bean. storeTaskApi.onError is called only in
     * the last branch, which covers every other exception type.
     */
    void handleFailure(ResponseBean responseBean, Exception exc) {
        if (exc instanceof IllegalAccessException) {
            applyError(responseBean, 1, ResponseBean.ErrCause.UNKNOWN_EXCEPTION, exc);
        } else if ((exc instanceof IllegalArgumentException) || (exc instanceof MalformedURLException)) {
            applyError(responseBean, 5, ResponseBean.ErrCause.PARAM_ERROR, exc);
        } else if (exc instanceof SocketTimeoutException) {
            applyError(responseBean, 2, ResponseBean.ErrCause.CONNECT_EXCEPTION, exc);
        } else {
            // While disabled, the failure is recorded as NO_NETWORK and no backup lookup is
            // attempted.
            if (!isEnabled()) {
                applyError(responseBean, 3, ResponseBean.ErrCause.NO_NETWORK, exc);
            } else {
                // A positive code means DNS backup is worth trying: the bean gets code 1 and the
                // same value becomes the failure type for the backup query. Zero or less leaves
                // the bean unchanged.
                int errorCode = DnsBackupResolver.getErrorCode(responseBean.getResponseCode(), exc);
                if (errorCode > 0) {
                    applyError(responseBean, 1, ResponseBean.ErrCause.CONNECT_EXCEPTION, exc);
                    updateRequestByDnsBackupIfNeeded(exc, errorCode);
                }
            }
            this.storeTaskApi.onError(RequestBean.getReqUrl(this.storeTaskApi.getRequest()), exc);
        }
    }

    boolean isEnabled() {
        return this.enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void applyError(ResponseBean responseBean, int responseCode, ResponseBean.ErrCause errCause, Exception exc) {
        // A null bean is skipped, so nothing is written.
        if (responseBean != null) {
            // The failure type is computed from the exception with 0 as the response code, so it
            // can differ from the code handleFailure computed from the bean's own response code.
            responseBean.setDnsFailType(DnsBackupResolver.getErrorCode(0, exc));
            ResponseBean.setResponseCode(responseBean, responseCode);
            ResponseBean.setErrCause(responseBean, errCause);
        }
    }
}
