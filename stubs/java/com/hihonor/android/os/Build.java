// Stand-in for the other maker's OS build info (com.hihonor.android.os.Build): this is not that OS,
// so there is no version.
package com.hihonor.android.os;

/**
 * OS version name and API level of the vendor OS: empty and 0 here.
 */
public final class Build {
    public static final String MAGIC_VERSION = "";

    private Build() {
    }

    /**
     * API level of the vendor OS.
     */
    public static final class VERSION {
        public static final int MAGIC_SDK_INT = 0;

        private VERSION() {
        }
    }
}
