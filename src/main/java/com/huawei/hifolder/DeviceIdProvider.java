/*
 * Looks up the device serial number and telephony device ID and keeps each in the ConfigStore from
 * AppCacheManager, so later calls return the stored value. An empty stored value counts as not yet
 * looked up, so a lookup that yielded nothing is tried again on the next call.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public abstract class DeviceIdProvider {
    public final String getSerialNumber(Context context) {
        ConfigStore configStore = AppCacheManager.getInstance().getConfigStore();
        if (TextUtils.isEmpty(configStore.serialNumber)) {
            String serialNumber = "";
            if (context != null) {
                String serial = "";
                // From API 26 the serial needs READ_PHONE_STATE granted (0 is PERMISSION_GRANTED)
                // and comes from Build.getSerial; older releases read Build.SERIAL directly.
                if (Build.VERSION.SDK_INT >= 26) {
                    Logger.info("DeviceIdUtils", "getSerial : is executed.");
                    if (PermissionUtil.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                        try {
                            serial = Build.getSerial();
                        } catch (SecurityException e) {
                            Logger.error("DeviceIdUtils", "getSerial() Incorrect permissions!");
                        }
                    }
                } else {
                    serial = Build.SERIAL;
                }
                // The placeholder "unknown", in any letter case, is stored as an empty string, as
                // is the result for a null context.
                if (!serial.equalsIgnoreCase("unknown")) {
                    serialNumber = serial;
                }
            }
            configStore.serialNumber = serialNumber;
        }
        return configStore.serialNumber;
    }

    public final String getDeviceId(Context context) {
        ConfigStore configStore = AppCacheManager.getInstance().getConfigStore();
        if (TextUtils.isEmpty(configStore.deviceId)) {
            String deviceId = "";
            // Without the permission, or if the telephony call throws SecurityException, the
            // stored ID is empty.
            if (PermissionUtil.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                try {
                    TelephonyManager telMgr = (TelephonyManager) context.getSystemService("phone");
                    if (telMgr != null) {
                        deviceId = telMgr.getDeviceId();
                    }
                } catch (SecurityException e) {
                    Logger.error("DeviceIdUtils", "getDeviceID Incorrect permissions!");
                    deviceId = "";
                }
            }
            configStore.deviceId = deviceId;
        }
        return configStore.deviceId;
    }
}
