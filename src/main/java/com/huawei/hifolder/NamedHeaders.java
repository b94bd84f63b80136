/*
 * Pairs a name with an ordered header map. The map is stored and returned without copying, so the
 * caller and this object share it.
 */
package com.huawei.hifolder;

import java.util.LinkedHashMap;

public class NamedHeaders {
    private String name;

    private LinkedHashMap<String, String> headers;

    public NamedHeaders(String name, LinkedHashMap<String, String> headers) {
        this.name = name;
        this.headers = headers;
    }

    public String getName() {
        return this.name;
    }

    public LinkedHashMap<String, String> getHeaders() {
        return this.headers;
    }
}
