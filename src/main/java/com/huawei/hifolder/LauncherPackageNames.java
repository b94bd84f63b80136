/*
 * Groups launcher identifier strings into package-private constant arrays, with one default set
 * and one set each for the aala, europe and russia regions, and two strings per array, each
 * combining the launcher package name with an OpStatus suffix.
 */
package com.huawei.hifolder;

/**
 * Define launcher package names
 */
public class LauncherPackageNames {

    static final String[] defaultPackages = {
            "com.huawei.android.launcher_OpStatus_801301", "com.huawei.android.launcher_OpStatus_303"
    };

    static final String[] aalaPackages = {
            "com.huawei.android.launcher_OpStatus_aala_911308", "com.huawei.android.launcher_OpStatus_aala_911301"
    };

    static final String[] europePackages = {
            "com.huawei.android.launcher_OpStatus_europe_911300", "com.huawei.android.launcher_OpStatus_europe_304"
    };

    static final String[] russiaPackages = {
            "com.huawei.android.launcher_OpStatus_russia_900302", "com.huawei.android.launcher_OpStatus_russia_911300"
    };
}
