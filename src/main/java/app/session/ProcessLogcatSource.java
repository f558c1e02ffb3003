/*
 * Runs logcat through ProcessBuilder: a one-shot dump with epoch timestamps for reading, and a
 * separate command to clear the log.
 */
package app.session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Reads logcat through ProcessBuilder. */
public final class ProcessLogcatSource implements LogcatSource {

    @Override
    public BufferedReader openLogcat() throws IOException {
        // -d makes logcat dump the buffer and exit, so readLine ends with null. Epoch format puts
        // seconds first, which LogcatReader parses.
        String[] args = { "logcat", "-d", "-v", "epoch" };

        Process process = new ProcessBuilder(args).start();
        InputStreamReader reader = new InputStreamReader(process.getInputStream());
        return new BufferedReader(reader);
    }

    @Override
    public void clearLogcat() {
        try {
            String[] args = { "logcat", "-c" };
            new ProcessBuilder(args).start();
        } catch (IOException e) {}

    }
}
