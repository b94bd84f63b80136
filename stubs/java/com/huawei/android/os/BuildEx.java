// Stand-in for the maker's device SDK (com.huawei.android.os.BuildEx).
package com.huawei.android.os;

import java.lang.reflect.Method;

/**
 * Build facts of the maker's system.
 */
public final class BuildEx {
    private BuildEx() {
    }

    /**
     * System version levels.
     */
    public static final class VERSION {
        /**
         * The EMUI API level from the build property ro.build.hw_emui_api_level; 0 off EMUI.
         */
        public static final int EMUI_SDK_INT = readEmuiSdkInt();

        private VERSION() {
        }

        private static int readEmuiSdkInt() {
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getMethod("getInt", String.class, int.class);
                return (Integer) method.invoke(null, "ro.build.hw_emui_api_level", 0);
            } catch (Exception | LinkageError e) {
                return 0;
            }
        }
    }
}
