/*
 * Builds a comma-separated list of module names that starts with a fixed entry; each newly
 * registered name is appended once, and both methods lock on the class.
 */
package com.huawei.hifolder;

import java.util.HashSet;

public final class ModuleRegistry {
    private static final HashSet<String> registeredNames = new HashSet<>();
    private static String moduleNames = "media3.common";

    /**
     * register a module
     *
     * @param name name of module
     */
    public static synchronized void register(String name) {
        // HashSet.add returns false for a name already registered, so repeats leave the string
        // unchanged; for example, registering "a" twice gives "media3.common, a".
        if (registeredNames.add(name)) {
            moduleNames += ", " + name;
        }
    }

    public static synchronized String getModuleNames() {
        return moduleNames;
    }
}
