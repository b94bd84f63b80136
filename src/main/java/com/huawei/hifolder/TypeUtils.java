package com.huawei.hifolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 原始数据类型操作辅助类
 */
public final class TypeUtils {
    /**
     * 判断一个类型是否是原始数据类型
     *
     * @param type 类型定义
     * @return 是否是原始类型
     */
    public static boolean isPrimitiveType(Type type) {
        // Only Class objects can be primitive; any other Type, or null, gives false.
        return type instanceof Class && ((Class) type).isPrimitive();
    }

    /**
     * Returns the class a type stands for: the class itself, or the raw class of a parameterized
     * type. Any other type gives Object.
     *
     * @param type 类型定义
     * @return 原始类型
     */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawClass(((ParameterizedType) type).getRawType());
        }
        return Object.class;
    }
}
