/*
 * Singleton logger configured with the tag DeviceKit and the value 1.
 */
package com.huawei.hifolder;

public class DeviceKitType extends BaseLogger {
    public static final DeviceKitType INSTANCE = new DeviceKitType();

    private DeviceKitType() {
        super("DeviceKit", 1);
    }
}
