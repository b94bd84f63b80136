package com.huawei.hifolder;

/**
 * The app's main settings file: protocol flags, switch values, request times and the events kept
 * until analytics is ready.
 */
public class PreferenceStore extends SharedPreferencesWrapper {
    private static final String FILE_NAME = "hifolder_settings";

    private static volatile PreferenceStore instance;

    private PreferenceStore() {
        super(FILE_NAME);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    /**
     * The personalized recommendation switch the user sets on the welcome and recommendation
     * screens; on until turned off.
     */
    public boolean isRecommendSwitchOn() {
        return getBoolean("isShowBoutiqueSwitch", true);
    }
}
