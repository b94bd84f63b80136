/*
 * Reflection helpers that gather a class's fields across its superclass chain, toggle field
 * accessibility, and resolve the element type of a List or Map field from its generic declaration.
 * getElementType chooses the type-argument index and delegates to resolveTypeArgument, which
 * returns null whenever the type cannot be resolved.
 */
package com.huawei.hifolder;

import com.huawei.secure.android.common.util.SafeString;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ReflectUtil {
    private static final String TAG = "lh0";

    /**
     * Returns the i-th type argument of the field's declared generic type. A Class is returned
     * directly; any other Type is parsed from its string form and loaded by name.
     */
    private static Class resolveTypeArgument(Field field, int i) {
        Type genericType = field.getGenericType();
        if (genericType instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) genericType).getActualTypeArguments();
            if (actualTypeArguments != null && actualTypeArguments.length > i) {
                try {
                    if (actualTypeArguments[i] instanceof Class) {
                        return (Class) actualTypeArguments[i];
                    }
                    // For a nested argument that prints as "java.util.List<java.lang.String>", no
                    // "class " is found, so the start is 0 and the end is the "<", and
                    // "java.util.List" is loaded.
                    String obj = actualTypeArguments[i].toString();
                    int indexOf = obj.indexOf("class ");
                    if (indexOf < 0) {
                        indexOf = 0;
                    }
                    int indexOf2 = obj.indexOf("<");
                    if (indexOf2 < 0) {
                        indexOf2 = obj.length();
                    }
                    return Class.forName(SafeString.substring(obj, indexOf, indexOf2));
                } catch (ClassNotFoundException e) {
                    // A name that cannot be loaded, such as a wildcard "?", is logged here and
                    // falls through to null.
                    Logger2.error(TAG, "getType exception!" + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Recursion reaches the top of the hierarchy first, so superclass fields come before subclass
     * fields. Names containing "$", such as the synthetic this$0, are dropped.
     */
    public static Field[] getAllFields(Class cls) {
        // The recursion stops at a class whose superclass is null, such as Object, or at an
        // interface.
        Field[] fieldArr = cls.getSuperclass() != null ? getAllFields(cls.getSuperclass()) : null;
        Field[] declaredFields = cls.getDeclaredFields();
        if (fieldArr != null && fieldArr.length > 0) {
            Field[] fieldArr2 = new Field[(declaredFields.length + fieldArr.length)];
            System.arraycopy(fieldArr, 0, fieldArr2, 0, fieldArr.length);
            System.arraycopy(declaredFields, 0, fieldArr2, fieldArr.length, declaredFields.length);
            declaredFields = fieldArr2;
        }
        ArrayList arrayList = new ArrayList();
        for (Field field : declaredFields) {
            if (field.getName().indexOf("$") < 0) {
                arrayList.add(field);
            }
        }
        // A new array is built only when some field was filtered out; otherwise the merged array
        // is returned as is.
        if (arrayList.size() != declaredFields.length) {
            declaredFields = new Field[arrayList.size()];
            arrayList.toArray(declaredFields);
        }
        return declaredFields;
    }

    public static void setFieldAccessible(Field field, boolean z) {
        // A null field is ignored rather than raising an exception.
        if (field != null) {
            field.setAccessible(z);
        }
    }

    public static Class getElementType(Field field) {
        int i;
        // Map is checked first and uses index 1, so Map<String, Integer> yields Integer; a List
        // uses index 0, so List<Foo> yields Foo. Raw declarations and any other field type yield
        // null.
        if (Map.class.isAssignableFrom(field.getType())) {
            i = 1;
        } else if (!List.class.isAssignableFrom(field.getType())) {
            return null;
        } else {
            i = 0;
        }
        return resolveTypeArgument(field, i);
    }
}
