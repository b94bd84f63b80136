/*
 * Copies fields between header objects and Bundles by reflection, using each field's name as the
 * Bundle key. toBundle walks every ParcelField instance field of the header's class and writes its
 * value through putValue, which calls back into toBundle for nested Headers and Header list items.
 * fromBundle walks the target's fields and reads each key through readValue, which rebuilds nested
 * Headers by creating an instance of the declared class and filling it through fromBundle.
 * Renaming a field changes the key it is written to and read from.
 */
package com.huawei.hifolder;

import android.os.Bundle;

import com.huawei.hifolder.framework.aidl.Header;
import com.huawei.hifolder.framework.aidl.HeaderConverter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies the {@link ParcelField} fields of a header or entity to a Bundle and back, each under
 * its field name. Strings, numbers, booleans and Bundles go as they are; a nested Header goes as a
 * Bundle; a List goes as an ArrayList of Strings, or of Bundles when its elements are Headers.
 */
public class HeaderBundleConverter implements HeaderConverter {
    private static final String TAG = "HeaderBundleConverter";

    @Override
    public Bundle toBundle(Header header, Bundle defaultBundle) {
        // A caller's bundle is filled in place and returned. Keys that match no field stay as they
        // are, and a field whose value is null leaves any older entry under its name untouched,
        // because putValue skips nulls.
        Bundle bundle = defaultBundle == null ? new Bundle() : defaultBundle;
        if (header == null) {
            return bundle;
        }
        for (Field field : FieldReflectionUtils.getAllFields(header.getClass())) {
            if (!isParcelField(field)) {
                continue;
            }
            try {
                field.setAccessible(true);
                // Field.get boxes primitives, so an int field reaches the Integer branch of
                // putValue.
                putValue(bundle, field.getName(), field.get(header));
            } catch (IllegalAccessException e) {
                Logger2.error(TAG, "toBundle failed: " + field.getName());
            }
        }
        return bundle;
    }

    @Override
    public Header fromBundle(Bundle bundle, Header defaultHeader) {
        // The header is filled in place. Only keys present in the bundle touch a field, so fields
        // missing from the bundle keep their current values.
        if (bundle == null || defaultHeader == null) {
            return defaultHeader;
        }
        for (Field field : FieldReflectionUtils.getAllFields(defaultHeader.getClass())) {
            if (!isParcelField(field) || !bundle.containsKey(field.getName())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = readValue(bundle.get(field.getName()), field.getType(),
                        field.getGenericType());
                // A null result, for example from a failed newHeader, is not set on a primitive
                // field, since Field.set would throw there. Reference fields are set to null.
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(defaultHeader, value);
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Logger2.error(TAG, "fromBundle failed: " + field.getName());
            }
        }
        return defaultHeader;
    }

    private static boolean isParcelField(Field field) {
        // Static fields are skipped, so class-wide values are never written out or overwritten.
        return field.isAnnotationPresent(ParcelField.class) && !Modifier.isStatic(field.getModifiers());
    }

    private void putValue(Bundle bundle, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Header) {
            bundle.putBundle(key, toBundle((Header) value, new Bundle()));
        } else if (value instanceof List) {
            putList(bundle, key, (List<?>) value);
        } else {
            // Types not listed above, such as Short, Character or arrays, are logged and left out
            // of the bundle.
            Logger2.warn(TAG, "unsupported field type: " + key);
        }
    }

    private void putList(Bundle bundle, String key, List<?> list) {
        ArrayList<String> strings = new ArrayList<>();
        ArrayList<Bundle> bundles = new ArrayList<>();
        for (Object item : list) {
            if (item instanceof Header) {
                bundles.add(toBundle((Header) item, new Bundle()));
            } else if (item != null) {
                strings.add(item.toString());
            }
        }
        // When any item is a Header, only the Header items are written, as Bundles. Otherwise each
        // non-null item's toString is written: a List<Integer> of [1, 2] goes out as ["1", "2"],
        // and an empty list goes out as an empty string list.
        if (!bundles.isEmpty()) {
            bundle.putParcelableArrayList(key, bundles);
        } else {
            bundle.putStringArrayList(key, strings);
        }
    }

    /**
     * Values that are neither a Header bundle nor a list pass through unchanged. If such a value's
     * type does not match the field, Field.set throws IllegalArgumentException, which fromBundle
     * catches and logs.
     */
    private Object readValue(Object value, Class<?> type, Type genericType) {
        if (value instanceof Bundle && Header.class.isAssignableFrom(type)) {
            return newHeader(type, (Bundle) value);
        }
        if (value instanceof List && List.class.isAssignableFrom(type)) {
            Class<?> itemType = String.class;
            if (genericType instanceof ParameterizedType) {
                // A raw List field keeps String as its item type, so its Bundle items are left as
                // Bundles rather than rebuilt as Headers.
                itemType = TypeUtils.getRawClass(((ParameterizedType) genericType).getActualTypeArguments()[0]);
            }
            List<Object> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                items.add(item instanceof Bundle && Header.class.isAssignableFrom(itemType)
                        ? newHeader(itemType, (Bundle) item) : item);
            }
            return items;
        }
        return value;
    }

    @SuppressWarnings("deprecation")
    private Header newHeader(Class<?> type, Bundle bundle) {
        try {
            // newInstance needs an accessible no-argument constructor on a concrete class. An
            // interface or abstract type throws InstantiationException, which gives null here.
            return fromBundle(bundle, (Header) type.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            Logger2.error(TAG, "cannot create " + type.getName());
            return null;
        }
    }
}
