package me.com.bravono.infrastructure.service.utils.core;

import com.google.gson.Gson;

/** Copies one model into another of the same fields (through their JSON form). */
public final class JsonUtils2 {

    private static final Gson GSON = new Gson();

    private JsonUtils2() {
    }

    public static <T> T convert(Object source, Class<T> type) {
        return source == null ? null : GSON.fromJson(GSON.toJsonTree(source), type);
    }
}
