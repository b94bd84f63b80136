package com.huawei.hifolder;

import android.content.Context;

/**
 * Holds the context its subclass works in.
 */
public class ContextHolder {
    protected final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
