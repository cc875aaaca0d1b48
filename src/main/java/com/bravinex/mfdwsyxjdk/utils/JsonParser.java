/*
 * Both methods share one Gson, which may be used from any thread, including OkHttp's callback
 * threads.
 */
package com.bravinex.mfdwsyxjdk.utils;

import com.google.gson.Gson;

/**
 * JSON to and from the app's beans.
 */
public class JsonParser {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
