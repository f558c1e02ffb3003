/*
 * Immutable record of one session video: local and backend IDs, its file and size, an encryption
 * flag, and the session folder. equals and hashCode both cover all six fields, so equal instances
 * behave as the same key in hash-based collections. toString prints every field for logging. Any
 * reference field may be null.
 */
package app.session;

import java.io.File;
import java.util.Objects;

public final class VideoData {
    public final String localSessionId;
    public final String backendSessionId;
    public final File file;
    public final long fileSize;
    public final boolean isEncrypted;
    public final File sessionFolder;

    public VideoData(String localSessionId, String backendSessionId, File file, long fileSize, boolean isEncrypted, File sessionFolder) {
        this.localSessionId = localSessionId;
        this.backendSessionId = backendSessionId;
        this.file = file;
        this.fileSize = fileSize;
        this.isEncrypted = isEncrypted;
        this.sessionFolder = sessionFolder;
    }

    @Override
    public final String toString() {
        // The two IDs are wrapped in single quotes; a null ID prints as 'null'.
        return "VideoData{localSessionId='" + this.localSessionId + "', backendSessionId='" + this.backendSessionId + "', file=" + this.file + ", fileSize=" + this.fileSize + ", isEncrypted=" + this.isEncrypted + ", sessionFolder=" + this.sessionFolder + '}';
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields that equals compares, with the size and flag boxed for the
        // varargs call.
        return Objects.hash(this.localSessionId, this.backendSessionId, this.file, Long.valueOf(this.fileSize), Boolean.valueOf(this.isEncrypted), this.sessionFolder);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // Because the class is final, this exact-class test matches instanceof for any non-null
        // argument.
        if (obj == null || VideoData.class != obj.getClass()) {
            return false;
        }
        VideoData videoData = (VideoData) obj;
        // The primitives are compared first; Objects.equals treats two null references as equal.
        if (this.fileSize == videoData.fileSize && this.isEncrypted == videoData.isEncrypted && Objects.equals(this.localSessionId, videoData.localSessionId) && Objects.equals(this.backendSessionId, videoData.backendSessionId) && Objects.equals(this.file, videoData.file) && Objects.equals(this.sessionFolder, videoData.sessionFolder)) {
            return z;
        }
        return false;
    }
}
