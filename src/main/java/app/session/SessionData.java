/*
 * Immutable record of one session: local and backend IDs, its file and size, crash and video
 * flags, and the session folder. equals and hashCode both cover all seven fields, so two instances
 * built from equal values are interchangeable as map keys. toString prints every field for
 * logging. Any reference field may be null.
 */
package app.session;

import java.io.File;
import java.util.Objects;

public final class SessionData {
    public final String localSessionId;
    public final String backendSessionId;
    public final File file;
    public final long fileSize;
    public final boolean isCrashed;
    public final boolean hasVideo;
    public final File sessionFolder;

    public SessionData(String localSessionId, String backendSessionId, File file, long fileSize,
                boolean isCrashed, boolean hasVideo, File sessionFolder) {
        this.localSessionId = localSessionId;
        this.backendSessionId = backendSessionId;
        this.file = file;
        this.fileSize = fileSize;
        this.isCrashed = isCrashed;
        this.hasVideo = hasVideo;
        this.sessionFolder = sessionFolder;
    }

    @Override
    public final String toString() {
        // The two IDs are wrapped in single quotes; a null ID prints as 'null'.
        return "SessionData{localSessionId='" + this.localSessionId + "', backendSessionId='" + this.backendSessionId + "', file=" + this.file + ", fileSize=" + this.fileSize + ", isCrashed=" + this.isCrashed + ", hasVideo=" + this.hasVideo + ", sessionFolder=" + this.sessionFolder + '}';
    }

    @Override
    public final int hashCode() {
        // Boxes the primitives so that Objects.hash covers the same seven fields as equals,
        // keeping equal objects' hashes equal.
        return Objects.hash(new Object[]{this.localSessionId, this.backendSessionId, this.file, Long.valueOf(this.fileSize), Boolean.valueOf(this.isCrashed), Boolean.valueOf(this.hasVideo), this.sessionFolder});
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // Because the class is final, this exact-class test behaves like instanceof for any
        // non-null argument.
        if (obj == null || SessionData.class != obj.getClass()) {
            return false;
        }
        SessionData sessionData = (SessionData) obj;
        // The cheap primitive comparisons run first; Objects.equals then treats two null
        // references as equal and a null and a non-null reference as unequal.
        if (this.fileSize == sessionData.fileSize && this.isCrashed == sessionData.isCrashed && this.hasVideo == sessionData.hasVideo && Objects.equals(this.localSessionId, sessionData.localSessionId) && Objects.equals(this.backendSessionId, sessionData.backendSessionId) && Objects.equals(this.file, sessionData.file) && Objects.equals(this.sessionFolder, sessionData.sessionFolder)) {
            return z;
        }
        return false;
    }
}
