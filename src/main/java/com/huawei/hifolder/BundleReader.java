package com.huawei.hifolder;

import android.os.Bundle;

import com.huawei.secure.android.common.intent.SafeBundle;

/**
 * Reads fragment arguments and intent bundles without throwing: a null bundle reads as empty and
 * an unreadable value gives the default.
 */
public class BundleReader extends SafeBundle {
    public BundleReader(Bundle bundle) {
        super(bundle);
    }
}
