/*
 * Represents one HTTP request that can run synchronously, run asynchronously with a callback, or
 * be cancelled.
 */
package com.huawei.hifolder;

import java.io.IOException;

public interface HttpCall extends Cloneable {
    void cancel();

    HttpResponse execute() throws IOException;

    HttpRequest request();

    void enqueue(HttpCallback callback);

    boolean isCanceled();
}
