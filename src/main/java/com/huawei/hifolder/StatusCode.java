package com.huawei.hifolder;

/**
 * Status of an in-process API result: 0 is success, any other value is the error code the
 * request handler answered with (for example 1002 for an unknown method, 1003 when the client is
 * not connected).
 */
public class StatusCode {
    public static final StatusCode SUCCESS = new StatusCode(0);

    private final int code;

    public StatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
