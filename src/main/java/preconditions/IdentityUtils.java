/*
 * Static helper that returns its argument unchanged, for any type.
 */
package preconditions;

public abstract class IdentityUtils {

    public static <T> T identity(T t) {
        return t;
    }
}
