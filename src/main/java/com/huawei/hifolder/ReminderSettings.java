package com.huawei.hifolder;

/**
 * The user's "do not remind me again" choice for the no-package warning, kept in PreferenceStore.
 */
public final class ReminderSettings {
    private static final String KEY_NOT_REMIND = "no_apk_warn_not_remind";

    private static final ReminderSettings INSTANCE = new ReminderSettings();

    private ReminderSettings() {
    }

    public static ReminderSettings getInstance() {
        return INSTANCE;
    }

    public boolean isNotRemind() {
        return PreferenceStore.getInstance().getBoolean(KEY_NOT_REMIND, false);
    }

    public void setNotRemind(boolean notRemind) {
        PreferenceStore.getInstance().putBoolean(KEY_NOT_REMIND, notRemind);
    }
}
