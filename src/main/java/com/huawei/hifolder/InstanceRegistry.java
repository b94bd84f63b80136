/*
 * Maps each class to one stored object. put replaces any earlier entry, and get returns null when
 * there is none.
 */
package com.huawei.hifolder;

import java.util.HashMap;
import java.util.Map;

public class InstanceRegistry {

    private Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

    public Object get(Class<?> type) {
        return instances.get(type);
    }

    public void put(Class<?> type, Object instance) {
        instances.put(type, instance);
    }

}
