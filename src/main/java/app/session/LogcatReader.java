/*
 * Turns a logcat dump from a LogcatSource into JSON entries timed relative to a session start,
 * then clears the log. readLogs reads every line and keeps only the lines that parse into
 * timestamp, level, tag and message. It appends them to the data array and returns that array,
 * never emptying it, so repeated calls also return earlier entries.
 */
package app.session;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Log collection class.
 */

public final class LogcatReader {

    public final LogcatSource logSource;
    public JSONArray data;

    public LogcatReader(LogcatSource logSource) {
        this.logSource = logSource;
        data = new JSONArray();
    }

    /** Return json array and clear logcat buffer.
     *
     * @param sessionStartTime millis when session begins
     * @return json array containing session logs
     * @throws IOException logcat read failed
     */
    public JSONArray readLogs(long sessionStartTime) throws IOException {
        BufferedReader reader = logSource.openLogcat();
        try {

        String line;

        while ((line = reader.readLine()) != null) {
            line = line.trim();
            String[] logStrings = line.split("\\s+", 5);
            JSONObject obj = null;
            try {
                // Field 0 is read as seconds. For example, 1700.5 with sessionStartTime 1700000
                // gives (1700500 - 1700000) / 1000 = 0.5. Lines from before the start give a
                // negative value and are skipped.
                float duration = (float) ((Math.round(Double.parseDouble(logStrings[0]) * 1000) - sessionStartTime) / 1000.0);
                if(duration < 0f){
                    continue;
                }
                obj = new JSONObject();
                obj.put("timeLine", duration);
                obj.put("level", logStrings[3].toLowerCase(Locale.ENGLISH));
                String[] tagInfo = logStrings[4].split(":",2);
                String tag = tagInfo[0];
                String message = tagInfo[1];
                obj.put("tag", tag);
                obj.put("message", message);


            } catch(Exception e) {
                // A line is dropped if its first field is not a number, if it has fewer than five
                // fields, or if its fifth field has no colon.
                obj = null;
            }
            if(obj != null) {
                data.put(obj);
            }
        }

        } finally {
            reader.close();
        }
        // The log is cleared only after a full read. If reading throws, the reader is still closed
        // but the log is not cleared.
        logSource.clearLogcat();

        return data;
    }

}
