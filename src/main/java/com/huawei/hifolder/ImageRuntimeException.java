/*
 * Unchecked exception for image failures, built from either a cause or a message.
 */
package com.huawei.hifolder;

public final class ImageRuntimeException extends RuntimeException {
    public ImageRuntimeException(Throwable cause) {
        super(cause);
    }
    public ImageRuntimeException(String message) {
        super(message);
    }
}
