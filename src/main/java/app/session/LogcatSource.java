/*
 * Abstracts how logcat output is opened for reading and how it is cleared.
 */
package app.session;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Source of logcat output.
 */
public interface LogcatSource {
    BufferedReader openLogcat() throws IOException;
    void clearLogcat();
}
