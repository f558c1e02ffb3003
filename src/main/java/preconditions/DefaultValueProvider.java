/*
 * Marker subtype of ValueProvider that adds no methods of its own.
 */
package preconditions;

public interface DefaultValueProvider<T> extends ValueProvider<T> {

}
