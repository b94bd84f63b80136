/*
 * Reads, clears and writes privacy-agreement records in a shared preference store, with the keys
 * chosen by region. getRegionAgreementKeys turns the home country into a region through
 * RegionAdapter and picks one of four key arrays. hasPreviousAgreement and clearRegionAgreements
 * both load every stored entry and then scan that array. saveAgreement instead takes the region as
 * an argument and writes the device id, the flag and marker booleans, then stamps one time value
 * into two record stores. hasUserStatus ignores region and searches all stored keys.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import java.util.Map;

public class AgreementPreferenceUtils {

    /**
     * Check privacy policy agreement in current region.
     *
     * @return true indicate already agreed.
     */
    public static boolean hasPreviousAgreement() {
        String[] keys = getRegionAgreementKeys();
        Map<String, ?> agreementMap = PreferenceStore.getInstance().getAll();
        // An unrecognised region yields an empty array, so the answer is false without scanning
        // the map.
        if (keys.length == 0) {
            return false;
        }
        return hasAgreedRegionKey(agreementMap, keys);
    }

    private static String[] getRegionAgreementKeys() {
        RegionAdapter regionAdapter = new RegionAdapter();
        PreferenceStore2 regionInfo = regionAdapter.adapt(HomeCountryUtils.getHomeCountry());
        String region = regionInfo.getLastKey();
        String[] keys;
        // Matching is exact and case-sensitive, so "cn" or "CHINA" would fall to the default
        // branch.
        switch (region) {
            case "Russia":
                keys = AgreementKeys.RUSSIA_KEYS;
                break;
            case "CN":
                keys = AgreementKeys.CHINA_KEYS;
                break;
            case "Aala":
                keys = AgreementKeys.AALA_KEYS;
                break;
            case "Europe":
                keys = AgreementKeys.EUROPE_KEYS;
                break;
            // Any other region string lands here, for example "US", so the key array is empty and
            // callers return false or do nothing.
            default:
                keys = new String[0];
                Logger2.log("AgreementPreferenceUtils", "region string has some wrong");
                break;
        }
        return keys;
    }

    /**
     * Checks the first stored key of the region for an agreed status.
     *
     * @param agreementMap map
     * @param keys keys
     * @return boolean
     */
    private static boolean hasAgreedRegionKey(Map<String, ?> agreementMap, String[] keys) {
        if (agreementMap != null) {
            // The first key in array order that is present decides the result, even if a later key
            // holds 1: with keys {A, B} and map {A: 0, B: 1} the answer is false.
            for (String key : keys) {
                if (agreementMap.containsKey(key)) {
                    Logger2.log("AgreementPreferenceUtils", "previous in : " + key);
                    // The stored value is read as an Integer, where 1 means agreed and any other
                    // number means not agreed.
                    return ((Integer) agreementMap.get(key)).intValue() == 1;
                }
            }
        }
        return false;
    }

    /**
     * Whether any launcher operation status key is stored.
     *
     * @return boolean
     */
    public static boolean hasUserStatus() {
        Map<String, ?> agreementMap = PreferenceStore.getInstance().getAll();
        if (agreementMap == null) {
            return false;
        }
        for (Map.Entry<String, ?> next : agreementMap.entrySet()) {
            String key = next.getKey();
            // A substring match on the key is enough, whatever the value, and the first such key
            // ends the scan with true.
            if (!TextUtils.isEmpty(key) && key.contains("com.huawei.android.launcher_OpStatus")) {
                Logger2.log("AgreementPreferenceUtils", "hasUserdStatus result : " + next);
                return true;
            }
        }
        return false;
    }

    public static void clearRegionAgreements(){
        String[] keys = getRegionAgreementKeys();
        Map<String, ?> agreementMap = PreferenceStore.getInstance().getAll();
        if (keys.length == 0) {
            return;
        }
        removeRegionAgreements(agreementMap, keys);
    }

    private static void removeRegionAgreements(Map<String, ?> agreementMap, String[] keys) {
        if (agreementMap != null) {
            for (String key : keys) {
                // Unlike hasAgreedRegionKey, this goes on past the first match and removes every
                // region key present in the loaded snapshot.
                if (agreementMap.containsKey(key)) {
                    Logger2.log("AgreementPreferenceUtils", "previous in : " + key);
                    PreferenceStore.getInstance().removeKey(key);
                }
            }
        }
    }

    /**
     * Save agree privacy policy.
     *
     * @param region the region which user agrees privacy under it.
     * @param flag true indicate already agrees.
     */
    public static void saveAgreement(String region, boolean flag) {
        HomeCountryUtils.saveOobeAgreement(flag, region);
        String settingId = DeviceIdUtils.getInstance().getDeviceId();
        // The region comes from the argument here, not from the home country used by the readers
        // above.
        PreferenceStore2 regionInfo = new RegionAdapter().adapt(region);
        regionInfo.putString(AppContextHolder.getInstance().getLauncherPackage(), settingId);
        // Both values use the launcher package name as key, and the flag is stored as 1 or 0, the
        // same scale that hasAgreedRegionKey compares against 1.
        regionInfo.putInt(AppContextHolder.getInstance().getLauncherPackage(), flag ? 1 : 0);

        // On agreement only one marker is set, chosen by whether the adapted region counts as
        // China; on refusal both markers are cleared.
        if (flag) {
            if (HiFolderUtils.isChinaRegion(regionInfo.getLastKey())) {
                PreferenceStore.getInstance().putBoolean("agree_by_oobe", true);
            } else {
                PreferenceStore.getInstance().putBoolean("first_open_app", true);
            }
        } else {
            PreferenceStore.getInstance().putBoolean("first_open_app", false);
            PreferenceStore.getInstance().putBoolean("agree_by_oobe", false);
        }
        // One timestamp is taken so that both stores below record the same agreement time.
        long agreementTime = System.currentTimeMillis();

        PrivacyRecordDataSp.getInstance().savePrivacyDefaultVersion(agreementTime);

        AgreementStore.getInstance().recordAgreement(1, agreementTime);
    }
}
