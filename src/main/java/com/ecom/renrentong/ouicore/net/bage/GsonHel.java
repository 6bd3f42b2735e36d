/*
 * Shares one Gson instance and parses replies either as a plain class or inside the Base envelope.
 */
package com.ecom.renrentong.ouicore.net.bage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonHel {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> Base<T> dataObject(String json, Class<T> dataClass) {
        // The parameterised type tells Gson the class of data. Without it, data would parse as a
        // generic map.
        return GSON.fromJson(json, TypeToken.getParameterized(Base.class, dataClass).getType());
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
