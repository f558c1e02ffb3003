package app.session;

/**
 * Receives window root Views so gesture callbacks can be installed on them.
 *
 * <p>Implemented by {@link WindowGestureInstaller}.
 */
public interface WindowCallbackHook {
    void installGestureCallback(android.view.View view);
}
