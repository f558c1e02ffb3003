package me.com.bravono.infrastructure.service.utils.core;

/**
 * Copies between model classes that share their JSON field names (e.g. a Position into the
 * PositionDTO that the fragments parcel).
 */
public final class JsonUtils2 {

    private JsonUtils2() {
    }

    /** The source read back as the given class through its JSON form; null for a null source. */
    public static <T> T convert(Object source, Class<T> type) {
        if (source == null) return null;
        return GsonUtils.fromJsonClass(GsonUtils.toJson(source), type);
    }
}
