/*
 * Reflection helpers for field element types and inherited fields. getCollectionElementType picks
 * the generic argument that holds a field's elements, the value type for a Map and the element
 * type for a List, and getTypeArgument resolves it to a Class, falling back to parsing the type's
 * string form. getAllFields walks up the superclass chain and returns parent fields ahead of the
 * class's own.
 */
package com.huawei.hifolder;

import com.huawei.secure.android.common.util.SafeString;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class ReflectionUtils2 {
    public static Class getCollectionElementType(Field field) {
        int index;
        if (Map.class.isAssignableFrom(field.getType())) {
            // Index 1 is V in Map<K, V>, index 0 is E in List<E>; any other field type returns
            // null.
            index = 1;
        } else if (List.class.isAssignableFrom(field.getType())) {
            index = 0;
        } else {
            return null;
        }
        return getTypeArgument(field, index);
    }

    private static Class getTypeArgument(Field field, int index) {
        Type type = field.getGenericType();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        if (types == null || types.length <= index) {
            return null;
        }
        Type type2 = types[index];
        if (type2 == null) {
            return null;
        }
        if (type2 instanceof Class) {
            return (Class) type2;
        }
        // A non-Class argument is resolved by text: the part before the first '<' goes to
        // Class.forName, so java.util.List<java.lang.String> gives java.util.List. If forName
        // fails, an error is logged and null returned.
        String token = type2.toString();
        int start = token.indexOf("class ");
        if (start < 0) {
            start = 0;
        }
        int end = token.indexOf("<");
        if (end < 0) {
            end = token.length();
        }
        try {
            return Class.forName(SafeString.substring(token, start, end));
        } catch (ClassNotFoundException e) {
            MarketInstallLogger.errorNoThrowable("ReflectAPI", "CLASS for name error!");
            return null;
        }
    }

    public static Field[] getAllFields(Class clazz) {
        Field[] parentFields = null;
        // Recursion ends at a class with no superclass, so fields are gathered from the top of the
        // hierarchy down.
        if (clazz.getSuperclass() != null) {
            parentFields = getAllFields(clazz.getSuperclass());
        }
        Field[] clazzFields = clazz.getDeclaredFields();
        // With no parent fields, this class's own array is returned as is.
        if (parentFields == null || parentFields.length <= 0) {
            return clazzFields;
        }
        Field[] fs = new Field[(clazzFields.length + parentFields.length)];
        System.arraycopy(parentFields, 0, fs, 0, parentFields.length);
        System.arraycopy(clazzFields, 0, fs, parentFields.length, clazzFields.length);
        return fs;
    }
}
