package app.session;

public abstract class HashUtil {
    /**
     * Example: value = 5, accumulated = 3, multiplier = 31 gives (5 + 3) * 31 = 248. Overflow
     * wraps as int.
     */
    public static int combine(long value, int accumulated, int multiplier) {
        return (Long.hashCode(value) + accumulated) * multiplier;
    }
}
