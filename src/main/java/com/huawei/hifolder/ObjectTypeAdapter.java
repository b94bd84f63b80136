/*
 * Type adapter for values declared as Object. Reading turns any JSON value into lists,
 * JsonObjectMap maps, strings, booleans, nulls or numbers, and a pluggable ValueReader decides how
 * numbers are read. Writing delegates to the adapter for the value's runtime class. The factories
 * build this adapter only for the raw Object type.
 */
package com.huawei.hifolder;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ObjectTypeAdapter extends ListenableTask<Object> {
    /**
     * Shared factory for the DOUBLE policy, so getFactory returns the same instance instead of
     * creating a new one on each call.
     */
    private static final TypeAdapterFactory DOUBLE_FACTORY = createFactory(NumberPolicy.DOUBLE);

    private final JsonMapper gson;
    
    /**
     * Decides how a JSON number token is turned into a Java value.
     */
    private final ValueReader numberStrategy;

    private ObjectTypeAdapter(JsonMapper mapper, ValueReader valueReader) {
        this.gson = mapper;
        this.numberStrategy = valueReader;
    }

    public static TypeAdapterFactory getFactory(ValueReader valueReader) {
        if (valueReader == NumberPolicy.DOUBLE) {
            return DOUBLE_FACTORY;
        }
        return createFactory(valueReader);
    }

    private static TypeAdapterFactory createFactory(final ValueReader valueReader) {
        return new TypeAdapterFactory() {

            @Override // com.huawei.hifolder.TypeAdapterFactory
            public <T> ListenableTask<T> create(JsonMapper mapper, TypeToken<T> typeToken) {
                // Only the raw Object type gets this adapter; every other type gets null.
                if (typeToken.getRawType() == Object.class) {
                    return (ListenableTask<T>) new ObjectTypeAdapter(mapper, valueReader);
                }
                return null;
            }
        };
    }

    /**
     * Handles scalar tokens. Any other token, such as a name or an end token, throws
     * IllegalStateException.
     */
    private Object readPrimitive(JsonTokenReader reader, JsonTokenType token) throws IOException {
        switch (token) {
            case STRING:
                return reader.nextString();
            case NUMBER:
                return this.numberStrategy.read(reader);
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                throw new IllegalStateException("Unexpected token: " + token);
        }
    }

    /**
     * Consumes the opening bracket or brace and returns a new empty container to fill. For
     * non-container tokens it consumes nothing and returns null, which sends the caller down the
     * scalar path.
     */
    private Object readContainer(JsonTokenReader reader, JsonTokenType token) throws IOException {
        switch (token) {
            case BEGIN_ARRAY:
                reader.beginArray();
                return new ArrayList();
            case BEGIN_OBJECT:
                reader.beginObject();
                return new JsonObjectMap();
            default:
                return null;
        }
    }

    @Override // com.huawei.hifolder.ListenableTask
    public Object read(JsonTokenReader reader) throws IOException {
        boolean isContainer;
        String name;
        JsonTokenType token = reader.peek();
        Object current = readContainer(reader, token);
        if (current == null) {
            return readPrimitive(reader, token);
        }
        // Iterative traversal: enclosing containers are kept on a stack instead of recursing
        ArrayDeque stack = new ArrayDeque();
        while (true) {
            if (reader.hasNext()) {
                // Inside a map each entry begins with its name; array elements have none.
                if (current instanceof Map) {
                    name = reader.nextName();
                } else {
                    name = null;
                }
                JsonTokenType valueToken = reader.peek();
                Object value = readContainer(reader, valueToken);
                if (value != null) {
                    isContainer = true;
                } else {
                    isContainer = false;
                }
                if (value == null) {
                    value = readPrimitive(reader, valueToken);
                }
                // The value is linked into its parent before it is filled, so a nested container
                // needs no later attach step.
                if (current instanceof List) {
                    ((List) current).add(value);
                } else {
                    ((Map) current).put(name, value);
                }
                // A new container becomes current and its parent is pushed, so reading resumes in
                // the parent once the child closes.
                if (isContainer) {
                    stack.addLast(current);
                    current = value;
                }
            } else {
                // Example: for [1,{"a":true}] the list gets 1, then a new map is added and becomes
                // current with the list on the stack. The entry a:true goes into the map,
                // END_OBJECT pops back to the list, and END_ARRAY with an empty stack returns the
                // list.
                if (current instanceof List) {
                    reader.endArray();
                } else {
                    reader.endObject();
                }
                if (stack.isEmpty()) {
                    return current;
                }
                current = stack.removeLast();
            }
        }
    }

    @Override // com.huawei.hifolder.ListenableTask
    public void write(JsonTokenWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        // Writing a value through its own ObjectTypeAdapter would call this method again, so a
        // value whose adapter is one writes an empty JSON object instead.
        ListenableTask adapter = this.gson.getAdapter(obj.getClass());
        if (adapter instanceof ObjectTypeAdapter) {
            writer.beginObject();
            writer.endObject();
            return;
        }
        adapter.write(writer, obj);
    }
}
