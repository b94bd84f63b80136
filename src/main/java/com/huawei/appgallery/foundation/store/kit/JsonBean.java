/*
 * Maps a bean to and from JSON by reflection over its fields whose names end in an underscore.
 * fromJson looks up each such field's key in the JSONObject and passes the raw value through
 * convert, which recurses into nested beans, lists and maps. Writing runs the other way:
 * appendBean emits each non-null keyed field and hands its value to appendValue, which recurses
 * the same way. The filter flag is passed down every call, so nested beans are masked too. Only a
 * field's name and type matter, so renaming a field renames its JSON key.
 */
package com.huawei.appgallery.foundation.store.kit;

import com.huawei.appgallery.foundation.annotation.FieldPrint;
import com.huawei.appgallery.foundation.annotation.FieldSecurity;
import com.huawei.appgallery.foundation.annotation.PrintLevel;
import com.huawei.appgallery.foundation.annotation.SecurityLevel;
import com.huawei.hifolder.FieldReflectionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A bean read from and written to JSON by reflection. Every field, own or inherited, whose name
 * ends in "_" maps to the JSON key without the underscore (appid_ is "appid"). Field types read:
 * String, the primitive numbers and booleans and their boxes, nested JsonBeans, Lists of any of
 * these and Maps with String keys. The filtered form masks fields marked PRIVACY as "****" and
 * fields marked NOPRINTABLE as "*".
 */
public class JsonBean {
    /**
     * Only fields whose name ends with this suffix take part; getKey strips it to form the key.
     */
    private static final String END_FLAG = "_";

    private static final String PRIVACY_MASK = "****";

    private static final String NOPRINT_MASK = "*";

    /**
     * Fields whose key is absent or JSON null keep their value.
     */
    public void fromJson(JSONObject json)
            throws JSONException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        if (json == null) {
            return;
        }
        for (Field field : FieldReflectionUtils.getAllFields(getClass())) {
            String key = getKey(field);
            // An absent key and a key set to JSON null are treated alike: the field keeps whatever
            // value it already had, so field initializers survive.
            if (key == null || !json.has(key) || json.isNull(key)) {
                continue;
            }
            field.setAccessible(true);
            Object value = convert(json.get(key), field.getType(), field);
            // Field.set with null on a primitive field throws IllegalArgumentException. So an
            // unconvertible value, such as "abc" for an int field, leaves the field as it was,
            // while object fields do receive the null.
            if (value != null || !field.getType().isPrimitive()) {
                field.set(this, value);
            }
        }
    }

    public String toJson() throws IllegalAccessException {
        StringBuilder builder = new StringBuilder();
        toJson(builder);
        return builder.toString();
    }

    /**
     * Appends this bean as a JSON object. Null fields are left out.
     */
    public void toJson(StringBuilder builder) throws IllegalAccessException {
        appendBean(builder, false);
    }

    /**
     * Like toJson, with PRIVACY fields written as "****" and NOPRINTABLE fields as "*"; meant for
     * logs.
     */
    public void toFilterJson(StringBuilder builder) throws IllegalAccessException {
        appendBean(builder, true);
    }

    /**
     * The filtered JSON of this bean, or "" when a field cannot be read.
     */
    public String getSafeData() {
        StringBuilder builder = new StringBuilder();
        try {
            toFilterJson(builder);
        } catch (IllegalAccessException e) {
            return "";
        }
        return builder.toString();
    }

    public static boolean isFieldPrivacy(Field field) {
        FieldSecurity security = field.getAnnotation(FieldSecurity.class);
        return security != null && security.security() == SecurityLevel.PRIVACY;
    }

    /**
     * A field without a FieldPrint annotation may be printed.
     */
    public static boolean isFieldCanPrint(Field field) {
        FieldPrint print = field.getAnnotation(FieldPrint.class);
        return print == null || print.print() == PrintLevel.PRINTABLE;
    }

    private static String getKey(Field field) {
        String name = field.getName();
        // A lone "_" would give an empty key, and static fields belong to no instance, so both are
        // skipped like unsuffixed names.
        if (!name.endsWith(END_FLAG) || name.length() <= 1 || Modifier.isStatic(field.getModifiers())) {
            return null;
        }
        // E.g. "appid_" has length 6, so substring(0, 5) gives "appid".
        return name.substring(0, name.length() - 1);
    }

    private void appendBean(StringBuilder builder, boolean filter) throws IllegalAccessException {
        builder.append('{');
        boolean first = true;
        for (Field field : FieldReflectionUtils.getAllFields(getClass())) {
            String key = getKey(field);
            if (key == null) {
                continue;
            }
            field.setAccessible(true);
            // Null fields are left out rather than written as null, so reading the output back
            // with fromJson leaves such fields at whatever value they hold.
            Object value = field.get(this);
            if (value == null) {
                continue;
            }
            // The comma goes before every pair except the first one written, which need not be the
            // first field, since skipped fields never clear the flag.
            if (!first) {
                builder.append(',');
            }
            first = false;
            builder.append(JSONObject.quote(key)).append(':');
            // Privacy is tested first, so a field marked both PRIVACY and NOPRINTABLE shows
            // "****". Elements of maps and lists are masked only when they are JsonBeans with
            // annotated fields of their own.
            if (filter && isFieldPrivacy(field)) {
                builder.append(JSONObject.quote(PRIVACY_MASK));
            } else if (filter && !isFieldCanPrint(field)) {
                builder.append(JSONObject.quote(NOPRINT_MASK));
            } else {
                appendValue(builder, value, filter);
            }
        }
        builder.append('}');
    }

    private static void appendValue(StringBuilder builder, Object value, boolean filter)
            throws IllegalAccessException {
        // Reached for null elements of lists, arrays and maps, which are written as null, unlike
        // null bean fields, which appendBean skips.
        if (value == null) {
            builder.append("null");
        } else if (value instanceof JsonBean) {
            ((JsonBean) value).appendBean(builder, filter);
        } else if (value instanceof Number || value instanceof Boolean) {
            builder.append(JSONObject.wrap(value));
        } else if (value instanceof Map) {
            builder.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    builder.append(',');
                }
                first = false;
                // Map keys of any type are written through String.valueOf, so an Integer key 5
                // becomes "5"; on reading, convert only builds Map<String, Object>.
                builder.append(JSONObject.quote(String.valueOf(entry.getKey()))).append(':');
                appendValue(builder, entry.getValue(), filter);
            }
            builder.append('}');
        } else if (value instanceof Collection || value.getClass().isArray()) {
            builder.append('[');
            Iterator<?> iterator;
            if (value instanceof Collection) {
                iterator = ((Collection<?>) value).iterator();
            } else {
                // Arrays are copied element by element through java.lang.reflect.Array, which
                // boxes primitives, so an int[] {1, 2} is written as [1,2].
                List<Object> items = new ArrayList<>();
                for (int i = 0; i < Array.getLength(value); i++) {
                    items.add(Array.get(value, i));
                }
                iterator = items.iterator();
            }
            boolean first = true;
            while (iterator.hasNext()) {
                if (!first) {
                    builder.append(',');
                }
                first = false;
                appendValue(builder, iterator.next(), filter);
            }
            builder.append(']');
        } else if (value instanceof JSONObject || value instanceof JSONArray) {
            builder.append(value.toString());
        } else {
            // Everything else, strings included, is written as String.valueOf, quoted and escaped
            // by JSONObject.quote.
            builder.append(JSONObject.quote(String.valueOf(value)));
        }
    }

    /**
     * Turns one JSON value into the given type; field (may be null) gives a List's element type
     * or a Map's value type. Returns null when the value does not fit the type.
     */
    private static Object convert(Object value, Class<?> type, Field field)
            throws JSONException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        // JSON null, whether passed in directly or taken by opt from a list or map item, converts
        // to null.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            // Numbers narrow by Java casting rules: "12.7" fails Long.valueOf, parses as 12.7
            // through Double.valueOf, and intValue truncates it to 12.
            return toNumber(value) == null ? null : toNumber(value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return toNumber(value) == null ? null : toNumber(value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return toNumber(value) == null ? null : toNumber(value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return toNumber(value) == null ? null : toNumber(value).floatValue();
        }
        if (type == short.class || type == Short.class) {
            return toNumber(value) == null ? null : toNumber(value).shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            // byteValue keeps only the low 8 bits, so 300 becomes 44.
            return toNumber(value) == null ? null : toNumber(value).byteValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            String text = String.valueOf(value);
            // Non-boolean input is read from its text: "TRUE" and the number 1 give true, while 0,
            // "yes" or 1.0 give false rather than null, so a boolean field always takes a value.
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        if (JsonBean.class.isAssignableFrom(type)) {
            // A nested bean may arrive either as a JSON object or as a string holding one; a
            // string that does not parse, or any other value, gives null.
            JSONObject object = value instanceof JSONObject ? (JSONObject) value : null;
            if (value instanceof String) {
                try {
                    object = new JSONObject((String) value);
                } catch (JSONException e) {
                    return null;
                }
            }
            if (object == null) {
                return null;
            }
            // newInstance needs an accessible no-argument constructor on the bean class; otherwise
            // it throws, and the exception passes out of fromJson.
            JsonBean bean = (JsonBean) type.newInstance();
            bean.fromJson(object);
            return bean;
        }
        if (List.class.isAssignableFrom(type) && value instanceof JSONArray) {
            // Recursive calls pass a null field, so a list or map built at that depth keeps its
            // items unconverted, as org.json returned them.
            Class<?> elementType = field == null ? null : FieldReflectionUtils.getGenericElementType(field);
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                // An item that does not fit the element type is stored as null, so the list keeps
                // the same length as the JSON array.
                list.add(elementType == null ? item : convert(item, elementType, null));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(type) && value instanceof JSONObject) {
            Class<?> valueType = field == null ? null : FieldReflectionUtils.getGenericElementType(field);
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object item = object.opt(key);
                map.put(key, valueType == null ? item : convert(item, valueType, null));
            }
            return map;
        }
        // Other types, such as a JSONObject or JSONArray field, take the JSON value only when it
        // already is that type; a List field given a JSON object gets null.
        return type.isInstance(value) ? value : null;
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        String text = String.valueOf(value).trim();
        try {
            // Whole numbers are tried as Long first so large ids stay exact: as a double,
            // "9007199254740993" would become 9007199254740992.
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            // not a whole number; tried as a decimal below
        }
        try {
            // Decimals and exponents such as "1.5" or "1e3" land here; text that is neither gives
            // null, which the numeric branches of convert pass on as no value.
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
