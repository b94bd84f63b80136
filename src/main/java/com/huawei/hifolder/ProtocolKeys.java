package com.huawei.hifolder;

import android.text.TextUtils;

/**
 * Keys of the protocol prompt values, stored per country, and the two server-side settings that
 * steer the prompt. The settings come from ConfigStore; NOT_AVAILABLE (-999) means the setting is
 * absent or unreadable, and callers then keep what they stored before.
 */
public final class ProtocolKeys {
    public static final int NOT_AVAILABLE = -999;

    private static final String POP_UP_INTERVAL_SETTING = "protocol.popup.interval";
    private static final String CANCEL_BUTTON_SETTING = "protocol.cancel.button";

    private ProtocolKeys() {
    }

    /**
     * The stored key for name in country, e.g. "show_cancel_button_DE".
     */
    public static String getKey(String name, String country) {
        return TextUtils.isEmpty(country) ? name : name + "_" + country;
    }

    /**
     * Minimum time in ms between two protocol prompts after a cancel: 0 always prompts, a negative
     * value never does.
     */
    public static long getProtocolInterval() {
        String value = ConfigStore.getAll().get(POP_UP_INTERVAL_SETTING);
        try {
            return TextUtils.isEmpty(value) ? NOT_AVAILABLE : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return NOT_AVAILABLE;
        }
    }

    /**
     * 1 shows a cancel button on the statement dialog, anything else hides it.
     */
    public static int getCancelButtonFlag() {
        String value = ConfigStore.getAll().get(CANCEL_BUTTON_SETTING);
        try {
            return TextUtils.isEmpty(value) ? NOT_AVAILABLE : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return NOT_AVAILABLE;
        }
    }
}
