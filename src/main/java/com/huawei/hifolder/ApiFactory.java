/*
 * Creates objects from a ClassInfo by reflection and keeps one reused instance per class when the
 * ClassInfo is enabled; a disabled one gets a fresh instance on each call. create() goes through
 * the shared static cache, while createInstance() takes any cache, and any exception is logged and
 * turned into null.
 */
package com.huawei.hifolder;

import android.util.Log;

/**
 * ApiFactory
 *
 */
public class ApiFactory {
    private static InstanceCache instanceCache = new InstanceCache();

    /**
     * create
     * create
     *
     * @param classInfo ClassInfo
     * @return T
     */
    public static <T> T create(ClassInfo classInfo) {
        return createInstance(instanceCache, classInfo);
    }

    /**
     * createInstance
     * createInstance
     *
     * @param instanceCache InstanceCache
     * @param classInfo    ClassInfo
     * @return T
     */
    public static <T> T createInstance(InstanceCache instanceCache, ClassInfo classInfo) {
        if (classInfo == null) {
            return null;
        }
        try {
            T t = null;
            if (classInfo.isEnabled()) {
                // The lookup and the put share one lock on the class, so two threads can't both
                // miss and each build an instance for the same class.
                synchronized (ApiFactory.class) {
                    t = (T) instanceCache.get(classInfo.getClazz());
                    if (t == null) {
                        t = (T) classInfo.getClazz().newInstance();
                        instanceCache.put(classInfo.getClazz(), t);
                    }
                }
            } else {
                t = (T) classInfo.getClazz().newInstance();
            }
            return t;
        } catch (Exception e) {
            Log.e("ApiFactory", "create failed:" + e.getMessage());
            return null;
        }
    }
}
