/*
 * Singleton that caches one int setting from the store named hifolder_config, reading it lazily
 * and writing through on change.
 */
package com.huawei.hifolder;

public class OaidConfig extends SharedPreferencesWrapper {
    private static OaidConfig instance = null;
    private static final Object LOCK = new Object();

    private int oaidSwitch = -2;

    public static synchronized OaidConfig getInstance() {
        OaidConfig oaidConfig;
        synchronized (LOCK) {
            if (instance == null) {
                instance = new OaidConfig();
            }
            oaidConfig = instance;
        }
        return oaidConfig;
    }

    private OaidConfig() {
        super("hifolder_config");
    }

    public int getOaidSwitch() {
        // -2 marks not yet read, and a missing key reads as -1, so the store is read at most once
        // unless it holds -2.
        if (this.oaidSwitch == -2) {
            this.oaidSwitch = getInt("oaid_switch_key", -1);
        }
        return this.oaidSwitch;
    }

    public void setOaidSwitch(int value) {
        this.oaidSwitch = value;
        putInt("oaid_switch_key", value);
    }
}
