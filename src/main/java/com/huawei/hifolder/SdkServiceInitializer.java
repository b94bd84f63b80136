package com.huawei.hifolder;

import java.util.Map;

/**
 * Starts the network kit at application start, so the first store request need not wait for it.
 */
public final class SdkServiceInitializer {
    private SdkServiceInitializer() {
    }

    public static void init(Map<String, String> sdkConfig) {
        NetworkClientManager.init(AppContextHolder.getInstance().getContext());
    }
}
