package com.daldavex.paipai.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON conversion of the app's beans, on Gson. Field names are the JSON keys.
 */
public class Model {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> List<T> fromArrayJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
