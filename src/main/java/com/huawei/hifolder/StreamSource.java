/*
 * Closeable source that reads into a Buffer by byte count and exposes its Timeout.
 */
package com.huawei.hifolder;

import java.io.Closeable;
import java.io.IOException;

public interface StreamSource extends Closeable {
    @Override
    void close() throws IOException;

    Timeout timeout();

    long read(Buffer buffer, long byteCount) throws IOException;
}
