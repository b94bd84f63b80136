/*
 * Picks one device identifier by falling back through several sources and tags it with a numeric
 * type. resolveDeviceId tries DeviceIdentifiers.getUdid, then a "vudid" read from a private
 * preferences file, then the telephony device id, then a SHA-256 hash of the serial number, and
 * finally a SHA-256 hash of a random UUID kept in the same preferences file. getUuid and
 * getHashedUuid share the "uuid" key, so once either stores a value, later calls return or hash
 * that same value. Each result is wrapped in DeviceId, which derives a typeCode from the type and
 * shows both in toString.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdProvider2 {

    private final Context context;

    public DeviceIdProvider2(Context context) {

        if (context == null) {
            throw new NullPointerException("context must not be null.");
        }

        this.context = context;
    }

    /**
     * Returns null for an empty serial so resolveDeviceId falls through to the UUID hash;
     * otherwise returns the SHA-256 hex of the serial.
     */
    public static String getHashedUdid() {
        String udid = DeviceIdentifiers.getSerialNumber();

        if (udid.isEmpty()) {
            return null;
        }

        return Sha256Util.sha256Hex(udid);
    }

    /**
     * Returns the stored uuid, generating and storing one on first use.
     */
    public static String getUuid(Context context) {
        Context mContext = context;
        SharedPreferences preferences = mContext.getSharedPreferences("com.huawei.appgallery.os.HwDeviceIdEx",
                Context.MODE_PRIVATE);

        String uuid = preferences.getString("uuid", "");
        // An empty stored string counts as missing, so it is replaced by a new random UUID.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("uuid", uuid);
            // apply writes in the background, but the new value is already visible to later reads
            // through these preferences.
            editor.apply();
        }
        return uuid;
    }

    public static String getHashedUuid(Context context) {
        Context mContext = context;
        SharedPreferences preferences = mContext.getSharedPreferences("com.huawei.appgallery.os.HwDeviceIdEx",
                Context.MODE_PRIVATE);

        // A stored raw uuid wins and is hashed on every call, so repeated calls give the same
        // hash.
        String cachedUuid = preferences.getString("uuid", "");
        if (!TextUtils.isEmpty(cachedUuid)) {
            return Sha256Util.sha256Hex(cachedUuid);
        }

        // This key already holds a hash, so it is returned as is without hashing again.
        String uuidHash = preferences.getString("uuid.hash", "");
        if (!TextUtils.isEmpty(uuidHash)) {
            return uuidHash;
        }

        String uuid = UUID.randomUUID().toString();

        // The raw uuid, not its hash, is stored under "uuid", so the next call takes the first
        // branch and returns this same hash.
        preferences.edit().putString("uuid", uuid).apply();

        return Sha256Util.sha256Hex(uuid);
    }

    private static String getVudid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.huawei.appgallery.os.HwDeviceIdEx",
                Context.MODE_PRIVATE);

        // A missing vudid comes back as "", which resolveDeviceId treats as absent.
        return sharedPreferences.getString("vudid", "");
    }

    /*
     * Returns the IMEI/MEID device id, or null if it is not available.
     */
    public DeviceId getImeiDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == telephonyManager) {
            return null;
        }
        String deviceId = "";
        // Reading the device id without phone-state permission throws SecurityException; that case
        // is treated like an empty id and yields null.
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            deviceId = "";
        }

        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }

        return new DeviceId(2, deviceId);
    }

    /**
     * Returns the resolved device id.
     */
    public DeviceId getDeviceId() {
        return resolveDeviceId();
    }

    public DeviceId resolveDeviceId() {
        String udid = DeviceIdentifiers.getUdid();
        if (!TextUtils.isEmpty(udid)) {
            return new DeviceId(1, udid);
        }
        String vudid = getVudid(context);
        if (!TextUtils.isEmpty(vudid)) {
            return new DeviceId(11, vudid);
        }
        DeviceId imeiDeviceId = null;

        // The IMEI is only tried when getUdid returned null; an empty but non-null udid skips
        // straight to the serial hash.
        if (udid == null) {
            imeiDeviceId = getImeiDeviceId();
        }

        if (imeiDeviceId == null) {

            // get hash device id from device serial number

            String serialHash = getHashedUdid();

            // With no serial hash the last resort is type 4, the hashed UUID, which getHashedUuid
            // always produces.
            if ((serialHash == null) || serialHash.isEmpty()) {
                return new DeviceId(4, getHashedUuid(context));
            } else {
                return new DeviceId(3, serialHash);
            }
        } else {
            return imeiDeviceId;
        }
    }

    public static class DeviceId {
        public final int type;
        public final int typeCode;
        public final String value;

        private DeviceId(int type, String value) {
            this.type = type;
            this.typeCode = resolveTypeCode(type);
            this.value = value;
        }

        /**
         * Maps type 2 (IMEI) to code 0 and type 11 (vudid) to 11; every other type, such as 1 for
         * udid, gets 9.
         */
        private int resolveTypeCode(int type) {
            switch (type) {
                case 0x0002:
                    return 0x0;
                case 0x000B:
                    return 0x000B;
                default:
                    return 0x0009;
            }
        }

        private static String typeName(int type) {
            switch (type) {
                case 0x0001:
                    return "udid";
                case 0x0002:
                    return "imei|meid";
                case 0x0003:
                    return "serial_hash";
                case 0x0004:
                    return "uuid_hash";
                case 0x0005:
                    return "id_factory";
                case 0x000B:
                    return "vudid";
                default:
                    return "unknown";
            }
        }

        @Override
        public String toString() {
            // For a udid this reads "udid/9: " followed by the value.
            return typeName(type) + "/" + typeCode + ": " + value;
        }
    }
}
