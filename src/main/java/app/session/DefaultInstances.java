/*
 * Exposes one FactoryHolder, built at class initialization, as the shared EMPTY.
 */
package app.session;

public abstract class DefaultInstances {
    public static final FactoryHolder EMPTY = new FactoryHolder();
}
