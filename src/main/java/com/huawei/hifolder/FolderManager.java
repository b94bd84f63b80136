package com.huawei.hifolder;

/**
 * Country and folder state kept across connects: the service zone after redress, whether the
 * app market was signed in during OOBE, and which folders have already shown their dialog.
 */
public class FolderManager extends SharedPreferencesWrapper {
    private static volatile FolderManager instance;

    private FolderManager() {
        super("hifolder_folder_data");
    }

    public static FolderManager getInstance() {
        if (instance == null) {
            synchronized (FolderManager.class) {
                if (instance == null) {
                    instance = new FolderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes every entry, so the next connect works the country and folder state out again.
     */
    public void reset() {
        if (prefs == null) {
            return;
        }
        prefs.edit().clear().apply();
    }
}
