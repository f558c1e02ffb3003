/*
 * Immutable snapshot of the video crash-recovery record: session, video path, encoding progress
 * flags and a millisecond timestamp. Its fields match the keys VideoRecoveryStore writes to
 * SharedPreferences.
 */
package app.session;

/**
 * State class for video crash recovery
 */
public final class VideoRecoveryState {
    
    public final String sessionId;
    public final String videoPath;
    public final boolean encodingStarted;
    public final boolean encodingCompleted;
    public final long timestamp;
    
    public VideoRecoveryState(
            String sessionId,
            String videoPath,
            boolean encodingStarted,
            boolean encodingCompleted,
            long timestamp
    ) {
        this.sessionId = sessionId;
        this.videoPath = videoPath;
        this.encodingStarted = encodingStarted;
        this.encodingCompleted = encodingCompleted;
        this.timestamp = timestamp;
    }
    
    @Override
    public String toString() {
        // Age is the current time minus timestamp, so the same object prints differently over
        // time; a timestamp taken 1500 ms earlier shows age=1500ms.
        return "VideoRecoveryState{" +
                "sessionId='" + sessionId + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", encodingStarted=" + encodingStarted +
                ", encodingCompleted=" + encodingCompleted +
                ", age=" + (System.currentTimeMillis() - timestamp) + "ms" +
                '}';
    }
}
