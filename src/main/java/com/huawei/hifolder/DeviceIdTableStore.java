/*
 * Gives one shared preferences store under the name device_id_table, created on first use; every
 * caller of getInstance gets that same object.
 */
package com.huawei.hifolder;

public class DeviceIdTableStore extends SharedPreferencesWrapper {
    private static final Object LOCK = new Object();
    private static DeviceIdTableStore instance = null;

    private DeviceIdTableStore() {
        super("device_id_table");
    }

    public static DeviceIdTableStore getInstance() {
        DeviceIdTableStore deviceIdTableStore;
        // Checking and creating under LOCK stops two first callers from each building an instance.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DeviceIdTableStore();
            }
            deviceIdTableStore = instance;
        }
        return deviceIdTableStore;
    }
}
