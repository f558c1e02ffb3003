/*
 * Builds the network-statistics payload from SessionStatsTracker.stats, gated by
 * FeatureFlags.enabled: null when the flag is off, otherwise the JSON. If the totalCallCount key
 * is missing, it logs a warning through EventTracker and still returns the data. A count of zero
 * replaces the payload with just totalCallCount set to 0.
 */
package app.session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prepares the collected network statistics for upload.
 */
public abstract class PreUploadConditionChecker {

    public static JSONObject buildPayload() {
        // The stats are serialized before the flag check, so toJson runs even when null is
        // returned.
        JSONObject apiLoggingData = SessionStatsTracker.stats.toJson();
        // 기능 플래그 사용 분기
        if (!FeatureFlags.enabled) {
            // Flag disabled: nothing is sent
            return null;
        }

        // Flag enabled
        if (apiLoggingData.has("totalCallCount") == false) {

            String siteOfError = "PreUploadConditionChecker";
            Map<String, String> params = new HashMap<>();
            String message = "[#status#] #method#".replace("#method#","Key { totalCallCount } was not found in the data to be sent.");
            params.put("site_of_error", siteOfError);
            EventTracker.logWarning(message, params);

            return apiLoggingData;
        }

        try {
            int totalCallCount = apiLoggingData.getInt("totalCallCount");

            if (totalCallCount == 0) {
                apiLoggingData = new JSONObject();
                apiLoggingData.put("totalCallCount", totalCallCount);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return apiLoggingData;
    }
}
