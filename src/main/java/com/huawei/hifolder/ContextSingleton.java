/*
 * Keeps one lazily created shared holder for a Context, and nests a per-package, per-module
 * provider that packs stored settings into bit flags.
 */
package com.huawei.hifolder;

import android.content.Context;

public class ContextSingleton {

    public static ContextSingleton instance;
    public Context context;

    public static ContextSingleton getInstance() {

        // Creation and return both happen under the class lock, so concurrent first calls get the
        // same instance.
        synchronized (ContextSingleton.class) {
            if (instance == null) {
                instance = new ContextSingleton();
            }
            return instance;
        }
    }

    public static class Context2 extends DeviceIdProvider {

        public String packageName;
        public String moduleName;

        public Context2(String packageName, String moduleName) {
            this.packageName = packageName;
            this.moduleName = moduleName;
        }

        /**
         * Bit 2 is visibility, bit 1 agreement and bit 0 enabled. A missing settings record gives
         * 0, and a record that is visible and enabled gives 4 | 1 = 5.
         */
        public int getStateFlags() {
            settingsInfo f = SettingsInfoStore.find(packageName, moduleName);
            int stateFlags = f != null && f.isVisible ? (1 << 2) : 0;

            f = SettingsInfoStore.find(packageName, moduleName);
            stateFlags |= f != null && f.hasAgreement ? (1 << 1) : 0;

            f = SettingsInfoStore.find(packageName, moduleName);
            stateFlags |= f != null && f.isEnabled ? 1 : 0;

            return stateFlags;
        }

    }
}
