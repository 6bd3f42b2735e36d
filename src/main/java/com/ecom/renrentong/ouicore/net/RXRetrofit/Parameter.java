/*
 * Collects fields in insertion order and serialises them with the shared Gson into a UTF-8 JSON
 * request body.
 */
package com.ecom.renrentong.ouicore.net.RXRetrofit;

import com.ecom.renrentong.ouicore.net.bage.GsonHel;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A JSON request body built field by field.
 */
public class Parameter {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public Parameter add(String key, Object value) {
        // A repeated key replaces its value but keeps the position of its first insertion.
        fields.put(key, value);
        return this;
    }

    public RequestBody buildJsonBody() {
        return RequestBody.create(GsonHel.getGson().toJson(fields), MediaType.parse("application/json; charset=utf-8"));
    }
}
