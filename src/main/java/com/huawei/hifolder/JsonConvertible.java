package com.huawei.hifolder;

import org.json.JSONObject;

/**
 * A Class that implements this interface can be converted into json.
 */
public interface JsonConvertible {

    /**
     * Convert the current object into a json object.
     *
     * @return json
     */
    JSONObject toJson();
}
