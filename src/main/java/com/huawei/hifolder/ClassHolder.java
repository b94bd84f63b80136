/*
 * Pairs a Class object with an enabled flag that starts false; name is never assigned within this
 * class, so getName returns null.
 */
package com.huawei.hifolder;

/**
 * 存储Class对象
 *
 */
public class ClassHolder {
    private String name;

    private Class<?> type;

    private boolean enabled;

    /**
     * constructor
     *
     * @param type type
     */
    public ClassHolder(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
