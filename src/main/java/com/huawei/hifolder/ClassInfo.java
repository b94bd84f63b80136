package com.huawei.hifolder;

/**
 * Pairs a class with a mutable enabled flag, which is false until setEnabled is called.
 */
public class ClassInfo {

    /**
     * Class.
     */
    private Class<?> clazz;

    /**
     * name.
     */
    private String name;

    /**
     * enabled.
     */
    private boolean enabled;

    /**
     * constructor.
     * @param clazz class
     */
    public ClassInfo(Class<?> clazz) {
        // Stored as given; a null class is not rejected.
        this.clazz = clazz;
    }

    /**
     * get class.
     * @return class
     */
    public Class<?> getClazz() {
        return clazz;
    }

    /**
     * get name.
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * get enabled.
     * @return enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * set enabled.
     * @param enabled enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
