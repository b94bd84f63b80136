/*
 * Callback for text messages and for progress reports that carry a percent.
 */
package com.huawei.hifolder;

public interface MessageSink {

    void onMessage(String data);

    void onProgress(String data, int percent);

}
