/*
 * Reads two system properties once, through a lazily created singleton, and caches them: an
 * integer API level that defaults to 0 and the suffix after the underscore in the version string.
 * getInstance() is synchronized, so only the first caller builds the instance and later callers
 * share it; the values are never read again.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

/**
 * EmuiVersion
 */
public class EmuiVersion {

    private static EmuiVersion INSTANCE;

    private int emuiApiLevel =  0;

    private String emuiVersionSuffix = "";

    private EmuiVersion() {
        emuiApiLevel = SystemPropertiesHelper.getInt("ro.build.hw_emui_api_level", 0);
        emuiVersionSuffix = parseVersionSuffix(readEmuiVersion());
    }

    /**
     * Only a string with exactly one underscore gives a suffix: "A_B" yields "B", while "", "A"
     * and "A_B_C" all yield "".
     */
    private String parseVersionSuffix(String emuiVersion) {
        String suffix = "";
        if (!TextUtils.isEmpty(emuiVersion)) {
            String[] arr = emuiVersion.split("_");
            if (arr.length == 2) {
                suffix = arr[1];
            }
        }
        return suffix;
    }

    private String readEmuiVersion() {
        return SystemPropertiesHelper.getString("ro.build.version.emui", "");
    }

    /**
     * getInstance
     * @return EmuiVersion
     */
    public static synchronized EmuiVersion getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EmuiVersion();
        }
        return INSTANCE;
    }

    public int getEmuiApiLevel() {
        return emuiApiLevel;
    }

    public String getEmuiVersionSuffix() {
        return emuiVersionSuffix;
    }
}
