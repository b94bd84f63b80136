/*
 * Subclass of ContextHolder that only forwards the given Context to its superclass constructor.
 */
package com.huawei.hifolder;

import android.content.Context;

public class BannerContextHolder extends ContextHolder {
    public BannerContextHolder(Context context) {
        super(context);
    }
}
