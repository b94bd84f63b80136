/*
 * Declares a handler that takes a subscriber, can be reset, and attempts reads from ByteInput that
 * may throw IOException.
 */
package com.huawei.hifolder;

import java.io.IOException;

interface ResponseHandler2 {

    void setSubscriber(Subscriber subscriber);

    void reset();

    boolean tryRead(ByteInput inputStream) throws IOException;
}
