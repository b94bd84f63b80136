/*
 * Receives start, success and error notices, each keyed by an event id.
 */
package com.huawei.hifolder;

public interface EventCallback {
    void onError(String eventId);

    void onStart(String eventId);

    void onSuccess(String eventId);
}
