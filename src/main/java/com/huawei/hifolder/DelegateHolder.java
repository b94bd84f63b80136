/*
 * Holds a process-wide delegate factory that starts as a default one. Setting null is ignored, so
 * getDelegate never returns null.
 */
package com.huawei.hifolder;

public class DelegateHolder {

    private static DelegateFactory delegate = new DefaultFactory();

    public static DelegateFactory getDelegate() {
        return delegate;
    }

    public static void setDelegate(DelegateFactory delegate) {
        if (delegate != null) {
            DelegateHolder.delegate = delegate;
        }
    }

}
