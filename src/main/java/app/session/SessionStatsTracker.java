/*
 * Accumulates per-request network statistics into the shared static SessionStats that
 * PreUploadConditionChecker later serializes. Each call parses one JSON log entry and counts the
 * request and its URL. A status of -1 with an empty protocol counts as a failure; anything else
 * also updates min and max duration. Both paths add to totalDurationMs and to the same
 * durationHistogram, and every request lands in the response-size histogram.
 */
package app.session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accumulates network request statistics for the session.
 */
public final class SessionStatsTracker {
    public static final SessionStats stats = new SessionStats();

    public static void recordRequestLog(String logData) {
        JSONObject jsonRoot = new JSONObject(logData);

        int statusCode = jsonRoot.getInt("httpStatusCode");
        String protocol = jsonRoot.getString("protocol");

        // The request count and URL are recorded before callDurationMs and responseSizeBytes are
        // read, so an entry missing those keys throws after partly updating stats.
        stats.requestCount++;
        String requestURL = jsonRoot.getString("requestUrl");
        stats.urls.add(requestURL);

        if (statusCode == -1 && protocol.isEmpty()) { /* 네트워크 통신 실패 */
            stats.failureCount++;

            final long callDurationMs = jsonRoot.getLong("callDurationMs");
            stats.totalDurationMs += callDurationMs;

            Histogram failureDurationHisto = stats.durationHistogram;

            // The bucket is the first index whose bound exceeds the value, so counts needs one
            // more slot than bounds. With bounds {100, 500, 1000}: 50 goes to 0, 100 to 1, 700 to
            // 2 and 2000 to 3.
            int bucket = 0;
            while (bucket < failureDurationHisto.bounds.length
                    && callDurationMs >= failureDurationHisto.bounds[bucket]) {
                bucket++;
            }
            failureDurationHisto.counts[bucket]++;

        } else { /* 네트워크 통신 정상 */

            final long callDurationMs = jsonRoot.getLong("callDurationMs");
            stats.totalDurationMs += callDurationMs;
            if (callDurationMs > stats.maxDurationMs) {
                stats.maxDurationMs = callDurationMs;
            }
            if (callDurationMs < stats.minDurationMs) {
                stats.minDurationMs = callDurationMs;
            }

            Histogram durationHisto = stats.durationHistogram;

            int bucket = 0;
            while (bucket < durationHisto.bounds.length
                    && callDurationMs >= durationHisto.bounds[bucket]) {
                bucket++;
            }
            durationHisto.counts[bucket]++;
        }

        long responseSizeBytes = jsonRoot.getLong("responseSizeBytes");
        Histogram sizeHisto = stats.sizeHistogram;

        int bucket = 0;
        while (bucket < sizeHisto.bounds.length
                && responseSizeBytes >= sizeHisto.bounds[bucket]) {
            bucket++;
        }
        sizeHisto.counts[bucket]++;

        try {
            JSONObject sessionStats = stats.toJson();
            sessionStats.toString(); } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
