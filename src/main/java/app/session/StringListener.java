/*
 * Callback interface that receives one string message per accept call.
 */
package app.session;

public interface StringListener {
    void accept(String message);
}
