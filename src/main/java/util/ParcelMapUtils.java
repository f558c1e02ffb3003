/*
 * Writes and reads a String-keyed map on a Parcel as an int size, with -1 for null, followed by
 * key and value pairs. writeMap picks Parcelable or Serializable for each value, while readMap
 * picks by the declared value type. Readers must therefore pass a type of the same kind as the
 * written values.
 */
package util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class ParcelMapUtils {

    public static void writeMap(Parcel dest, Map<String, ?> m) {
        if (m == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(m.size());
        if (!m.isEmpty()) {
            for (String key : m.keySet()) {
                dest.writeString(key);
                Object value = m.get(key);
                // Parcelable is tested first, so a value that is both is written as Parcelable,
                // matching readMap's order; null values throw.
                if (value instanceof Parcelable) {
                    dest.writeParcelable((Parcelable) value, 0);
                } else if (value instanceof Serializable) {
                    dest.writeSerializable((Serializable) value);
                } else {
                    throw new IllegalArgumentException("Value should be Parcelable or Serializable");
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> HashMap<String, T> readMap(Parcel source, Class<T> valueType) {
        int size = source.readInt();
        if (size == -1) {
            return null;
        }
        HashMap<String, T> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String key = source.readString();
            Object value;
            // The value type's class loader lets readParcelable find the concrete class.
            if (Parcelable.class.isAssignableFrom(valueType)) {
                value = source.readParcelable(valueType.getClassLoader());
            } else if (Serializable.class.isAssignableFrom(valueType)) {
                value = source.readSerializable();
            } else {
                throw new IllegalArgumentException("Value should be Parcelable or Serializable");
            }
            map.put(key, (T) value);
        }
        return map;
    }
}
