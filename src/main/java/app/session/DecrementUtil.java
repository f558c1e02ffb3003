/*
 * Returns its argument minus one, but throws NullPointerException when given zero.
 */
package app.session;

public abstract class DecrementUtil {
    public static int decrementChecked(int i) {
        if (i == 0) {
            throw null;
        }
        return i - 1;
    }
}
