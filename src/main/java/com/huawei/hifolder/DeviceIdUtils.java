/*
 * Resolves a device identifier with its type and real type, and holds them in one process-wide
 * instance. initDeviceId asks DeviceIdProvider2 first and uses a result with a non-zero typeCode
 * directly. Otherwise it reuses the values stored in DeviceIdTableStore if they are under five
 * days old and the id is not empty. If not, it queries a content provider and stores the row it
 * gets, with a fresh timestamp. The getters return whatever the last initDeviceId call set, so
 * they should be read after it runs.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Get the device ID (in App Gallery data)
 */
public class DeviceIdUtils {
    private static final String DEVICEID_TAG = "DeviceIdUtils";

    private static final Uri DEVICE_ID_URI = Uri
            .parse("content://com.huawei.appmarket.commondata/item/12");

    private static final Object LOCK = new Object();

    /**
     * Five days in milliseconds: 5 × 24 × 60 × 60 × 1000 = 432,000,000. It is compared with the
     * age of the timestamp stored under "vudid.time".
     */
    private static final long VALID_DATE = 5 * 24 * 60 * 60 * 1000L;

    private static DeviceIdUtils instance;

    private String deviceId;

    private int deviceType;

    private int realDeviceType;

    private DeviceIdUtils() {
    }

    /**
     * Returns the singleton instance.
     *
     * @return the DeviceIdUtils instance
     */
    public static DeviceIdUtils getInstance() {
        // The instance is created lazily under LOCK, so concurrent first calls get the same
        // object.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DeviceIdUtils();
            }
            return instance;
        }
    }

    /**
     * get device ID
     *
     * @return deviceId unique identity of a mobile phone
     */
    public String getDeviceId() {
        return deviceId;
    }


    /**
     * get  real device type
     *
     * @return realDeviceType real type of device
     */
    public int getRealType() {
        return realDeviceType;
    }

    /**
     * get device Type
     *
     * @return deviceType type of device
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Initialize deviceId
     */
    public void initDeviceId() {
        Context context = LauncherConfig.getInstance().getContext();
        DeviceIdProvider2 deviceIdGenerator = new DeviceIdProvider2(context);
        DeviceIdProvider2.DeviceId deviceKitResult = deviceIdGenerator.getDeviceId();

        // type 0 is the IMEI
        if (deviceKitResult.typeCode != 0) {
            // Any non-zero typeCode skips both the stored values and the content query.
            applyDeviceKitResult(deviceKitResult);
            Logger2.info(DEVICEID_TAG, "setDeviceParameter uniqueId type not imei");
            return;
        }
        Cursor cursor = null;
        // A missing timestamp defaults to 0, so the age test below passes and forces a query.
        long deviceIdDate = DeviceIdTableStore.getInstance().getLong("vudid.time", 0L);
        deviceId = DeviceIdTableStore.getInstance().getString("vudid", "");
        // For example, an id stored six days ago is older than 432,000,000 ms and is queried
        // again. One stored yesterday with a non-empty id is kept.
        if ((System.currentTimeMillis() - deviceIdDate > VALID_DATE) || (TextUtils.isEmpty(deviceId))) {
            try {
                cursor = context.getContentResolver().query(DEVICE_ID_URI, null, "11", null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    deviceId = cursor.getString(cursor.getColumnIndex("id"));
                    deviceType = cursor.getInt(cursor.getColumnIndex("type"));
                    realDeviceType = cursor.getInt(cursor.getColumnIndex("realType"));
                    // The timestamp is written with these values, so calls within the next five
                    // days take the local branch below.
                    DeviceIdTableStore.getInstance().putString("vudid", deviceId);
                    DeviceIdTableStore.getInstance().putInt("vudid.type", deviceType);
                    DeviceIdTableStore.getInstance().putInt("vudid.realtype", realDeviceType);
                    DeviceIdTableStore.getInstance().putLong("vudid.time", System.currentTimeMillis());
                    Logger2.info(DEVICEID_TAG, "deviceId from appMarket, realType = " + realDeviceType + ", type = " + deviceType);
                } else {
                    // An empty or null cursor discards the id read from the store and applies the
                    // provider result instead.
                    applyDeviceKitResult(deviceKitResult);
                }
            } catch (Exception exception) {
                Logger2.error(DEVICEID_TAG, "fail to get deviceId");
                // Any exception here also falls back to the provider result, including a failing
                // column lookup.
                applyDeviceKitResult(deviceKitResult);
            } finally {
                // The cursor is closed whether the query succeeds, returns nothing or throws.
                IoUtils.closeQuietly(cursor);
            }
        } else {
            // Types that were never stored read as -1.
            deviceType = DeviceIdTableStore.getInstance().getInt("vudid.type", -1);
            realDeviceType = DeviceIdTableStore.getInstance().getInt("vudid.realtype", -1);
            Logger2.info(DEVICEID_TAG, "deviceId from local, realType = " + realDeviceType + ", type = " + deviceType);
        }
    }

    private void applyDeviceKitResult(DeviceIdProvider2.DeviceId deviceKitResult) {
        // typeCode goes into deviceType and type goes into realDeviceType.
        deviceId = deviceKitResult.value;
        deviceType = deviceKitResult.typeCode;
        realDeviceType = deviceKitResult.type;
        Logger2.info(DEVICEID_TAG, "deviceId from deviceKit, realType = " + realDeviceType + ", type = " + deviceType);
    }
}
