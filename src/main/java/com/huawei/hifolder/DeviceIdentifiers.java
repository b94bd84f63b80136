package com.huawei.hifolder;

/**
 * Hardware identifiers DeviceIdProvider2 builds the device id from.
 */
public final class DeviceIdentifiers {
    private DeviceIdentifiers() {
    }

    /**
     * The vendor unique device id; this platform offers none, so null (callers then try the other
     * ids).
     */
    public static String getUdid() {
        return null;
    }

    /**
     * The hardware serial as DeviceIdProvider reads and caches it; "" when unknown or not
     * readable.
     */
    public static String getSerialNumber() {
        return new DeviceIdProvider() { }.getSerialNumber(AppContextHolder.getInstance().getContext());
    }
}
