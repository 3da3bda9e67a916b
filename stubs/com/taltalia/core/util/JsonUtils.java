// Stand-in for the vendor SDK's JSON helper, backed by one Gson.
package com.taltalia.core.util;

import com.google.gson.Gson;

public final class JsonUtils {
    private static final JsonUtils INSTANCE = new JsonUtils();
    private final Gson gson = new Gson();

    private JsonUtils() {}

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
