/*
 * Works out the device type once using DeviceTypeResolver and translates the raw code to this
 * app's numbering with a fixed table. The result is cached in a static field, so later calls
 * return it without detecting again.
 */
package com.huawei.hifolder;

public class HardwareTypeHelper {

    /**
     * -1 means not yet resolved; mapDeviceType only returns 0 to 7, so once a detection succeeds
     * the cache never holds -1 again.
     */
    private static int cachedDeviceType = -1;

    // Maps the raw hardware type to the app's device type constants.
    private static int mapDeviceType(int hardwareType) {
        int mappedType;
        if (AppLogger.isDebugEnabled()) {
            AppLogger.debug("HardwareTypeHelper", "getDeviceType:" + hardwareType);
        }
        // Codes 1 and 2 swap, 3 becomes 5, 4 becomes 6, 5 becomes 4, 6 becomes 3 and 7 stays 7;
        // any unlisted code, such as 0 or 9, becomes 0.
        switch (hardwareType) {
            case 1:
                mappedType = 2;
                break;
            case 2:
                mappedType = 1;
                break;
            case 3:
                mappedType = 5;
                break;
            case 4:
                mappedType = 6;
                break;
            case 5:
                mappedType = 4;
                break;
            case 6:
                mappedType = 3;
                break;
            case 7:
                mappedType = 7;
                break;
            default:
                mappedType = 0;
                break;
        }
        return mappedType;
    }

    public static synchronized int getDeviceType() {
        int deviceType;
        synchronized (HardwareTypeHelper.class) {
            // The method lock and this block both lock the class, so concurrent first calls cannot
            // both run detection.
            if (cachedDeviceType != -1) {
                deviceType = cachedDeviceType;
            } else {
                DeviceTypeResolver detector = new DeviceTypeResolver();
                cachedDeviceType = mapDeviceType(detector.getDeviceType(AppContextHolder.getInstance().getContext()));
                deviceType = cachedDeviceType;
            }
        }
        return deviceType;
    }
}
