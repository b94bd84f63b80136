package com.huawei.hifolder;

/**
 * Base of the results an ApiRequest delivers; carries the status of the call.
 */
public class ApiResult {
    private StatusCode status;

    public void setStatus(StatusCode status) {
        this.status = status;
    }

    public StatusCode getResult() {
        return status;
    }
}
