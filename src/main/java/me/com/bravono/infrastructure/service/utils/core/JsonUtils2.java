package me.com.bravono.infrastructure.service.utils.core;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Copies one model into another of the same fields (through their JSON form). */
public final class JsonUtils2 {

    private static final Gson GSON = new Gson();

    private JsonUtils2() {
    }

    public static <T> T convert(Object source, Class<T> type) {
        return source == null ? null : GSON.fromJson(GSON.toJsonTree(source), type);
    }

    /** The same for a list; type is the full list type, e.g. from a TypeToken. */
    public static <T> T convertList(Object source, Type type) {
        return source == null ? null : GSON.fromJson(GSON.toJsonTree(source), type);
    }
}
