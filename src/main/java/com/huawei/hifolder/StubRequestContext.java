/*
 * Implements NetworkCallback; getStatusCode raises a NullPointerException on every call.
 */
package com.huawei.hifolder;

public class StubRequestContext implements NetworkCallback {
    public int getStatusCode() {
        throw null;
    }
}
