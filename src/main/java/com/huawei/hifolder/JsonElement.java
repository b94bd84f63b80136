/*
 * Base type for a JSON tree. Subtypes are recognised by instanceof checks, and each getAs method
 * casts to the requested subtype or throws IllegalStateException naming the element. toString
 * serialises the element with JsonStreams.write into a lenient JsonWriter backed by a
 * StringWriter.
 */
package com.huawei.hifolder;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement {
    @Deprecated
    public JsonElement() {
    }

    public boolean isJsonArray() {
        return this instanceof JsonArray;
    }

    public boolean isJsonNull() {
        return this instanceof JsonNull;
    }

    public boolean isJsonObject() {
        return this instanceof JsonObject;
    }

    public boolean isJsonPrimitive() {
        return this instanceof JsonPrimitive;
    }

    public JsonArray getAsJsonArray() {
        if (isJsonArray()) {
            return (JsonArray) this;
        }
        // The message embeds this element's toString, so the offending JSON text appears in the
        // exception.
        throw new IllegalStateException("Not a JSON Array: " + this);
    }

    public JsonObject getAsJsonObject() {
        if (isJsonObject()) {
            return (JsonObject) this;
        }
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public JsonPrimitive getAsJsonPrimitive() {
        if (isJsonPrimitive()) {
            return (JsonPrimitive) this;
        }
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    @Override
    public String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.setStrictness(Strictness.LENIENT);
            JsonStreams.write(this, jsonWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            // Writing into a StringWriter performs no real I/O, so an IOException here is treated
            // as impossible and rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
