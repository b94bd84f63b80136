/*
 * Holds one process-wide enabled flag in a lazily created singleton; getInstance uses
 * double-checked locking on the class, and the flag is false until setEnabled changes it.
 */
package com.huawei.hifolder;

public class AppConfigHolder {
    private static volatile AppConfigHolder instance;
    private boolean enabled = false;

    private AppConfigHolder() {
    }

    public static AppConfigHolder getInstance() {
        if (instance == null) {
            synchronized (AppConfigHolder.class) {
                // A thread that waited on the lock checks again here, so it does not create a
                // second instance.
                if (instance == null) {
                    instance = new AppConfigHolder();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }
}
