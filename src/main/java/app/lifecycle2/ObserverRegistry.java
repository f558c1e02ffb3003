/*
 * Accepts c_2 listeners to add and d_2 listeners to remove, plus ErrorReporter's exception
 * callback.
 */
package app.lifecycle2;

public interface ObserverRegistry extends ErrorReporter {
    void addListener(com.microsoft.clarity.models.observers.c_2 listener);
    void removeListener(com.microsoft.clarity.models.observers.d_2 listener);
}
