/*
 * Collects a class's fields across its whole superclass chain and reads the element type from a
 * field's generic declaration. getAllFields recurses to the root class first, so ancestor fields
 * come before subclass fields, then drops any field whose name contains '$'. getGenericElementType
 * picks the value type argument for a Map field and the element type for a List field through
 * getTypeArgument. When no class can be resolved, getTypeArgument returns null instead of
 * throwing.
 */
package com.huawei.hifolder;

import com.huawei.secure.android.common.util.SafeString;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 字段 工具类
 */
public abstract class FieldReflectionUtils {
    /**
     * 日志标记
     */
    private static final String TAG = "v31";

    /**
     * 根据指定的 类 获取到其 所有的 字段
     *
     * @param clazz 指定的类
     * @return 字段数组
     */
    public static Field[] getAllFields(Class clazz) {
        Field[] fieldsFromParentClass = null;
        // 父类不为空，递归
        if (clazz.getSuperclass() != null) {
            // Recursion stops where getSuperclass() returns null, so the parent's array already
            // holds every ancestor's fields, root-most first.
            fieldsFromParentClass = getAllFields(clazz.getSuperclass());
        }
        Field[] fields = clazz.getDeclaredFields();

        if (fieldsFromParentClass != null && fieldsFromParentClass.length > 0) {
            Field[] tempField = new Field[fieldsFromParentClass.length + fields.length];
            System.arraycopy(fieldsFromParentClass, 0, tempField, 0, fieldsFromParentClass.length);
            System.arraycopy(fields, 0, tempField, fieldsFromParentClass.length, fields.length);
            fields = tempField;
        }

        // 过滤掉编译器生成的字段（名称中含有 $）
        List<Field> validFields = new ArrayList<>();
        for (Field field : fields) {
            // Names such as this$0, the outer-instance reference of an inner class, are excluded.
            if (field.getName().indexOf("$") < 0) {
                validFields.add(field);
            }
        }

        // A new array is built only when something was removed; otherwise the merged array is
        // returned as is.
        if (validFields.size() != fields.length) {
            fields = new Field[validFields.size()];
            validFields.toArray(fields);
        }

        return fields;
    }

    /**
     * 根据指定的字段 获取到其泛型中的类型
     *
     * @param field 指定的字段
     * @return 泛型中的类型
     */
    public static Class getGenericElementType(Field field) {
        Class result = null;
        if (Map.class.isAssignableFrom(field.getType())) {
            // Index 1 is the value type of Map<K, V>; the key type is never returned.
            result = getTypeArgument(field, 1);
        } else if (List.class.isAssignableFrom(field.getType())){
            result = getTypeArgument(field, 0);
        }
        return result;
    }

    /**
     * 根据指定的 字段 和 类型参数索引，获取到指定类型参数的 类对象
     *
     * @param field     指定的字段
     * @param typeIndex 指定的参数类型索引
     * @return 类对象
     */
    private static Class getTypeArgument(Field field, int typeIndex) {
        Class tempClass;
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] typeArguments = parameterizedType.getActualTypeArguments();
            if (typeArguments != null && typeArguments.length > typeIndex) {
                try {
                    Type genericClz = typeArguments[typeIndex];
                    if (genericClz instanceof Class) {
                        tempClass = (Class) genericClz;
                    } else {
                        // Reached for nested parameterized types: a List<List<String>> field gives
                        // "java.util.List<java.lang.String>", which is cut at '<' to
                        // java.util.List. A wildcard such as "? extends java.lang.Number" is not
                        // cut and fails Class.forName, so the error is logged and null is
                        // returned.
                        String genericClassName = genericClz.toString();
                        int startIndex = genericClassName.indexOf("class ");
                        if (startIndex < 0) {
                            startIndex = 0;
                        }
                        int endIndex = genericClassName.indexOf("<");
                        if (endIndex < 0) {
                            endIndex = genericClassName.length();
                        }
                        tempClass = Class.forName(SafeString.substring(genericClassName, startIndex, endIndex));
                    }
                    return tempClass;
                } catch (ClassNotFoundException e) {
                    Logger2.error(TAG, "getType exception!" + e.getMessage());
                }
            }
        }
        return null;
    }

    public static void setFieldAccessible(Field field, boolean accessible) {
        if (field == null) {
            return;
        }

        field.setAccessible(accessible);
    }
}
