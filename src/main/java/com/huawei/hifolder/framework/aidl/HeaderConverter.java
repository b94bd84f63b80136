package com.huawei.hifolder.framework.aidl;

import android.os.Bundle;

/**
 * Converts a {@link Header} to a {@link Bundle} and back.
 *
 */
public interface HeaderConverter {

    /**
     * Each method takes a default value supplied by the caller.
     */
    Bundle toBundle(Header header, Bundle defaultBundle);

    Header fromBundle(Bundle bundle, Header defaultHeader);

}
