package com.huawei.hifolder;

/**
 * Sets up at application start what the folder code reads through LauncherConfig.
 */
public final class StartupInitializer {
    private StartupInitializer() {
    }

    public static void init() {
        LauncherConfig.init(AppContextHolder.getInstance().getContext());
    }
}
