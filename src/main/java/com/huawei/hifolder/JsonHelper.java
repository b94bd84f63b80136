package com.huawei.hifolder;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson conversions that log a malformed text instead of throwing.
 */
public class JsonHelper {
    private static final String TAG = "JsonHelper";

    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /**
     * The value read from json as type, or null when json is null or malformed.
     */
    public <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            Logger2.error(TAG, "fromJson error");
            return null;
        }
    }
}
