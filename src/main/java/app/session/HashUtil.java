package app.session;

public abstract class HashUtil {
    /**
     * Example: j = 5, i = 3, i2 = 31 gives (5 + 3) * 31 = 248. Overflow wraps as int.
     */
    public static int combine(long j, int i, int i2) {
        return (Long.hashCode(j) + i) * i2;
    }
}
