package app.session;

import android.content.SharedPreferences;

import java.util.Arrays;

import org.json.JSONArray;

/**
 * Holds the last 3 session ids, loaded from SharedPreferences.
 */
public final class SessionIdStore {
    public final SharedPreferences prefs;

    /**
     * array of string for session Ids
     */
    public final String[] sessionIds;

    /**
     * singleton instance
     */
    public static SessionIdStore instance;

    /**
     * Creates the store and loads the saved session ids.
     *
     * @param prefs SharedPreference instance
     */
    public SessionIdStore(SharedPreferences prefs) {
        this.prefs = prefs;
        this.sessionIds = new String[3];
        Arrays.fill(this.sessionIds, "");

        String lastSessionIdJson = prefs.getString("last_session_id", null);
        if (lastSessionIdJson == null) return;

        try {
            JSONArray array = new JSONArray(lastSessionIdJson);
            for (int i = 0; i < array.length(); i++) {
                this.sessionIds[i] = array.getString(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stringify method overrides for logging purpose
     *
     * @return String representation for SManager object
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sessionIds.length; i++) {
            sb.append("index:")
                    .append(i)
                    .append(" => ")
                    .append(sessionIds[i])
                    .append(" ; ");
        }
        return "SManager{ " + sb.toString() + " }";
    }
}
