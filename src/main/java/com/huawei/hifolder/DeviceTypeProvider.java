package com.huawei.hifolder;

import android.content.Context;

/**
 * Tells what kind of hardware the app runs on.
 */
public interface DeviceTypeProvider {
    /**
     * 0 phone, 1 watch, 2 TV, 4 tablet, 5 kids' pad, 6 automotive, 7 car.
     */
    int getDeviceType(Context context);
}
