// Stand-in for the maker's secure SDK class com.huawei.secure.android.common.intent.SafeBundle:
// reads a Bundle (possibly null) without throwing.
package com.huawei.secure.android.common.intent;

import android.os.Bundle;

/**
 * Wraps a Bundle; every getter returns the default when the bundle is null or unreadable.
 */
public class SafeBundle {
    private final Bundle bundle;

    public SafeBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getString(String key, String defaultValue) {
        try {
            return bundle.getString(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return bundle.getBoolean(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return bundle.getInt(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public CharSequence getCharSequence(String key) {
        try {
            return bundle.getCharSequence(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Object get(String key) {
        try {
            return bundle.get(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Short form used by the callers: the value as a CharSequence, or null.
     */
    public CharSequence c(String key) {
        return getCharSequence(key);
    }
}
