package com.huawei.hifolder;

/**
 * Region settings for the China preset; the Russia, Europe and Aala presets extend it. Values are
 * kept per launcher package in PreferenceStore, under keys prefixed with the preset's configId,
 * so each region keeps its own agreement status and device id.
 */
public class BasePreConfigApp implements PreferenceStore2 {
    private static final String STATUS_SUFFIX = "_OpStatus";

    private static final String VALUE_SUFFIX = "_OpValue";

    /**
     * Id of the preset; the subclasses assign their own in their constructors.
     */
    protected String configId = "china_100000001";

    /**
     * The PreferenceStore key holding the int stored for key (a launcher package) in the preset
     * configId.
     */
    public static String buildStatusKey(String configId, String key) {
        return configId + "_" + key + STATUS_SUFFIX;
    }

    /**
     * Region name: "CN" here, "Russia", "Europe" or "Aala" in the subclasses.
     */
    public String getCountryName() {
        return "CN";
    }

    @Override
    public void putInt(String key, int value) {
        PreferenceStore.getInstance().putInt(buildStatusKey(getStoreName(), key), value);
    }

    @Override
    public void putString(String key, String value) {
        PreferenceStore.getInstance().putString(getStoreName() + "_" + key + VALUE_SUFFIX, value);
    }

    /**
     * 0 when nothing is stored.
     */
    @Override
    public int getInt(String key) {
        return PreferenceStore.getInstance().getInt(buildStatusKey(getStoreName(), key), 0);
    }

    @Override
    public String getLastKey() {
        return getCountryName();
    }

    @Override
    public String getStoreName() {
        return configId;
    }
}
