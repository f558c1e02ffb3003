/*
 * Starts the logcat dump and clear commands with Runtime.exec, feeding the dump's output to a
 * reader.
 */
package app.session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Reads logcat through Runtime.exec. */
public final class RuntimeLogcatSource implements LogcatSource {
    @Override
    public BufferedReader openLogcat() throws IOException{
        String[] args = { "logcat", "-d", "-v epoch" };

        Process process = Runtime.getRuntime().exec(args);
        InputStreamReader reader = new InputStreamReader(process.getInputStream());
        return new BufferedReader(reader);

    }

    @Override
    public void clearLogcat() {
        try {
            String[] args = { "logcat", "-c" };
            // The clear command is started but not waited for, and an IOException from starting it
            // is ignored.
            Runtime.getRuntime().exec(args);
        } catch (IOException e) {}

    }
}
