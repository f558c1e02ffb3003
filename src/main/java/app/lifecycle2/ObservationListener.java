/*
 * Takes g_2 observers through observe, plus ErrorReporter's exception callback.
 */
package app.lifecycle2;

public interface ObservationListener extends ErrorReporter {
    void observe(com.microsoft.clarity.models.observers.g_2 observer);
}
