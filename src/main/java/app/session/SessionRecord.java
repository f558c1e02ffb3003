package app.session;

import com.uxcam.internals.UploadStatus;

import java.io.File;

/**
 * In-memory upload state of one recorded session: its ids, files, readiness, upload progress and
 * retry schedule.
 */
public final class SessionRecord {

    public String localSessionId;
    public String backendSessionId;
    public long createdAt;

    public boolean hasVideo;
    public boolean dataReady;
    public boolean videoReady;
    public boolean videoEncrypted;

    public boolean dataUploaded;
    public boolean videoUploaded;

    public UploadStatus status = UploadStatus.WAITING_FOR_DATA;
    public int retryCount;
    public long nextAttemptAt;
    public String lastError;

    private File sessionFolder;
    private File dataFile;
    private File videoFile;

    public SessionRecord(String localSessionId, long createdAt) {
        this.localSessionId = localSessionId;
        this.createdAt = createdAt;
    }

    public boolean hasBackendId() {
        return backendSessionId != null && !backendSessionId.isEmpty();
    }

    public File getSessionFolder() {
        return sessionFolder;
    }

    public void setSessionFolder(File sessionFolder) {
        this.sessionFolder = sessionFolder;
    }

    public File getDataFile() {
        return dataFile;
    }

    public void setDataFile(File dataFile) {
        this.dataFile = dataFile;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(File videoFile) {
        this.videoFile = videoFile;
    }

    /** How long (ms) after creation a session's video may still come to pair with its data. */
    public long timeoutMs;
}
