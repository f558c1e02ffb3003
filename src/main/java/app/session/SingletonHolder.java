/*
 * Gives one eagerly created, shared instance of an empty Node subclass.
 */
package app.session;

public final class SingletonHolder extends Node {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
