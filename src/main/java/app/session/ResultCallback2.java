/*
 * Receives a named boolean result through its single callback method.
 */
package app.session;

public interface ResultCallback2 {
    void onResult(String name, boolean value);
}
