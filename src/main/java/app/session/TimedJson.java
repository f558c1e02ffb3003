/*
 * Pairs an immutable timestamp with a JSON payload, plus a mutable progress value that starts at
 * zero.
 */
package app.session;

import org.json.JSONObject;

public final class TimedJson {
    public final long timestamp;
    public final JSONObject payload;
    public float progress;

    public TimedJson(long j, JSONObject jSONObject) {
        this.timestamp = j;
        this.payload = jSONObject;
        this.progress = 0.0f;
    }
}
