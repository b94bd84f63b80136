/*
 * Builds a fixed array of preference keys for each region, once, when the class is first used, by
 * creating that region's object and asking it for its store name.
 */
package com.huawei.hifolder;

/**
 * PreferenceStore keys under which each region keeps a launcher's agreement status, checked in
 * this order.
 */
public final class AgreementKeys {
    private static final String HUAWEI_LAUNCHER = "com.huawei.android.launcher";

    private static final String HONOR_LAUNCHER = "com.hihonor.android.launcher";

    public static final String[] CHINA_KEYS = keysOf(new BasePreConfigApp());

    public static final String[] RUSSIA_KEYS = keysOf(new RussiaPreConfigApp());

    public static final String[] EUROPE_KEYS = keysOf(new EuropeRegionInfo());

    public static final String[] AALA_KEYS = keysOf(new AalaSource());

    private AgreementKeys() {
    }

    /**
     * Each array holds exactly two keys built from the same store name: the Huawei launcher's key
     * at index 0, the Honor launcher's at index 1.
     */
    private static String[] keysOf(PreferenceStore2 region) {
        return new String[] {
            BasePreConfigApp.buildStatusKey(region.getStoreName(), HUAWEI_LAUNCHER),
            BasePreConfigApp.buildStatusKey(region.getStoreName(), HONOR_LAUNCHER)
        };
    }
}
