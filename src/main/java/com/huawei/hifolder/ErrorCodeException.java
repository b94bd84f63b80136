package com.huawei.hifolder;

/**
 * 错误代码异常
 */
public class ErrorCodeException extends Exception {
    /**
     * 错误代码
     */
    public int errorCode;

    /**
     * 错误代码异常
     *
     * @param error 错误代码
     */
    public ErrorCodeException(int error) {
        // No cause and no message; errorCode alone carries the failure.
        errorCode = error;
    }

    /**
     * 错误代码异常
     *
     * @param error     错误代码
     * @param throwable 异常
     */
    public ErrorCodeException(int error, Throwable throwable) {
        // Exception(Throwable) takes its message from the cause's toString.
        super(throwable);
        errorCode = error;
    }
}
