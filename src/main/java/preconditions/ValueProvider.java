/*
 * Single-method supplier contract: getValue returns a value of type T.
 */
package preconditions;

public interface ValueProvider<T> {
    T getValue();
}
