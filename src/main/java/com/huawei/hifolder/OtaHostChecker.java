/*
 * Tests whether the configured "ota.host" accepts a TLS socket connection on port 443.
 */
package com.huawei.hifolder;

public class OtaHostChecker {
    public static boolean isOtaHostReachable() {
        String host = ConfigProvider.get("ota.host");
        int port = 443;
        return NetworkUtil.isHostReachable(host, port);
    }
}
