/*
 * Gathers string parameters into a lazily created map and hands them, with the format template, to
 * the EventTracker method picked by level.
 */
package app.session;

import java.util.HashMap;

public final class LogRequest {
    public HashMap params = null;
    public String format = "[#status#] #method#";

    public final LogRequest putParam(String refName, String refValue) {
        if (params == null) {
            params = new HashMap();
        }
        params.put(refName, refValue);
        return this;
    }

    /**
     * Level 1 logs info, 2 error, 3 debug and 4 warning; any other level logs nothing.
     */
    public final void logAtLevel(int level) {
        if (level == 2) {
            EventTracker.logError(format, params);
        } else if (level == 4) {
            EventTracker.logWarning(format, params);
        } else if (level == 1) {
            EventTracker.logInfo(format, params);
        } else if (level == 3) {
            EventTracker.logDebug(format, params);
        }
    }
}
