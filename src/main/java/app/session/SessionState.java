/*
 * Persistable snapshot of one session's upload progress: IDs, data and video artifact paths and
 * flags, upload checkpoints, timing and a status name. fromJson and toJson round-trip it through a
 * JSONObject, filling defaults for missing keys. applyTo copies it onto a SessionRecord, turning
 * paths into Files and the status name into an UploadStatus. Equality and hashing use only
 * localSessionId.
 */
package app.session;

import com.uxcam.internals.UploadStatus;

import java.io.File;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionState {

    // IDs
    public String localSessionId;
    public String backendSessionId;

    // Capabilities
    public boolean hasVideo;

    // Data artifact
    public boolean dataReady;
    public String dataFile;

    // Video artifact
    public boolean videoReady;
    public String videoFile;
    public boolean videoEncrypted;

    // Upload checkpoints
    public boolean uploadedData;
    public boolean uploadedVideo;

    // Timing & diagnostics
    public long createdAt;
    public long lastUpdated;
    public String lastError;

    // Flags
    public boolean pairTimeoutReached;

    // Session folder path
    public String sessionFolder;

    // Current session status
    public String status;

    // ---------- JSON ----------

    public static SessionState fromJson(JSONObject json) {
        SessionState s = new SessionState();

        s.localSessionId  = json.optString("localSessionId", null);
        s.backendSessionId= json.optString("backendSessionId", null);

        // A missing hasVideo defaults to true, unlike the other flags, which default to false.
        s.hasVideo        = json.optBoolean("hasVideo", true);

        s.dataReady       = json.optBoolean("dataReady", false);
        s.videoReady      = json.optBoolean("videoReady", false);
        s.dataFile        = json.optString("dataFile", null);
        s.videoFile       = json.optString("videoFile", null);
        s.videoEncrypted  = json.optBoolean("videoEncrypted", false);

        s.uploadedData    = json.optBoolean("uploadedData", false);
        s.uploadedVideo   = json.optBoolean("uploadedVideo", false);

        // A missing createdAt becomes the load time, and a missing lastUpdated then falls back to
        // that same createdAt.
        s.createdAt       = json.optLong("createdAt", System.currentTimeMillis());
        s.lastUpdated     = json.optLong("lastUpdated", s.createdAt);
        s.lastError       = json.optString("lastError", null);

        s.pairTimeoutReached
                          = json.optBoolean("pairTimeoutReached", false);

        s.sessionFolder   = json.optString("sessionFolder", null);
        // A missing status defaults to WAITING_FOR_DATA, and toJson writes the same name for a
        // null status, so both directions agree.
        s.status          = json.optString("status", "WAITING_FOR_DATA");

        return s;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();

        // JSONObject.put with a null value removes the key, so null IDs, paths and errors are
        // simply absent and fromJson reads them back as null.
        o.put("localSessionId", localSessionId);
        o.put("backendSessionId", backendSessionId);

        o.put("hasVideo", hasVideo);

        o.put("dataReady", dataReady);
        o.put("videoReady", videoReady);
        o.put("dataFile", dataFile);
        o.put("videoFile", videoFile);
        o.put("videoEncrypted", videoEncrypted);

        o.put("uploadedData", uploadedData);
        o.put("uploadedVideo", uploadedVideo);

        o.put("createdAt", createdAt);
        // A lastUpdated of 0 counts as unset and is written as the current time, so the stored
        // value can differ from the field.
        o.put("lastUpdated", lastUpdated == 0 ? System.currentTimeMillis() : lastUpdated);
        o.put("lastError", lastError);

        o.put("pairTimeoutReached", pairTimeoutReached);

        o.put("sessionFolder", sessionFolder);
        o.put("status", status == null ? "WAITING_FOR_DATA" : status);

        return o;
    }

    // ---------- Apply to SessionRecord ----------

    public void applyTo(SessionRecord r) {
        // Flags, createdAt, upload checkpoints and lastError overwrite the record's values even
        // when false or null. videoEncrypted, pairTimeoutReached, lastUpdated and localSessionId
        // are not copied.
        r.hasVideo = hasVideo;

        r.dataReady = dataReady;
        r.videoReady = videoReady;

        r.createdAt = createdAt;

        r.dataUploaded = uploadedData;
        r.videoUploaded = uploadedVideo;

        r.lastError = lastError;

        // Backend session ID (if available)
        if (backendSessionId != null && !backendSessionId.isEmpty()) {
            // A null or empty backend ID leaves the record's existing ID in place.
            r.backendSessionId = backendSessionId;
        }

        // Each path is wrapped in a File only when present; a null path keeps whatever the record
        // already holds.
        if (dataFile != null) {
            r.setDataFile(new File(dataFile));
        }

        if (videoFile != null) {
            r.setVideoFile(new File(videoFile));
        }

        if (sessionFolder != null) {
            r.setSessionFolder(new File(sessionFolder));
        }

        if (status != null) {
            UploadStatus parsedStatus = null;
            try {
                // valueOf throws IllegalArgumentException for an unknown name, which maps to
                // WAITING_FOR_DATA. A null status skips this block and leaves r.status untouched.
                parsedStatus = UploadStatus.valueOf(status);
            } catch (IllegalArgumentException e) {
                // Invalid status, fall back to WAITING_FOR_DATA
                parsedStatus = UploadStatus.WAITING_FOR_DATA;
            }
            if (parsedStatus != null) {
                r.status = parsedStatus;
            }
        }
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SessionState)) return false;
        
        SessionState other = (SessionState) obj;
        // Two states are equal when their localSessionId values match, including both null, and
        // hashCode uses the same field so the two agree.
        return Objects.equals(localSessionId, other.localSessionId);
    }
    
    @Override
    public int hashCode() {
        return localSessionId != null ? localSessionId.hashCode() : 0;
    }
}
