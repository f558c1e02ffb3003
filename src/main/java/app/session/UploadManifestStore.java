/*
 * Persists one JSON upload manifest per session and edits it in place. createAndSave copies a
 * SessionRecord's ids, flags, file paths, status and timeout state into a SessionState and writes
 * it under the session folder, or else at the root-based path from getManifestFile. updateStatus,
 * updateMessage and markFlagged read the root-based manifest, change one field through a with*
 * method, and save it back. Every save goes through writeFileAtomically, which writes a temp file
 * and swaps it in.
 */
package app.session;

import app.util.SessionPaths;

import com.uxcam.datamodel.SdkSettings;
import com.uxcam.internals.UploadStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadManifestStore {
  public static void createAndSave(SessionRecord config) {
    SessionState state = new SessionState();
    state.localSessionId = config.localSessionId;
    state.backendSessionId = config.backendSessionId;
    state.hasVideo = config.hasVideo;
    state.dataReady = config.dataReady;
    state.videoReady = config.videoReady;
    File dataFile = config.getDataFile();
    state.dataFile = dataFile != null ? dataFile.getAbsolutePath() : null;
    File videoFile = config.getVideoFile();
    state.videoFile = videoFile != null ? videoFile.getAbsolutePath() : null;
    state.videoEncrypted = config.videoEncrypted;
    state.uploadedData = config.dataUploaded;
    state.uploadedVideo = config.videoUploaded;
    long createdAt = config.createdAt;
    state.createdAt = createdAt;
    long now = System.currentTimeMillis();
    state.lastUpdated = now;
    state.lastError = config.lastError;
    long deadline = config.timeoutMs;
    // The flag is true only when elapsed time strictly exceeds timeoutMs: with createdAt 1000,
    // timeoutMs 5000 and now 7000, 6000 > 5000 gives true; at now 6000 it stays false.
    state.pairTimeoutReached = System.currentTimeMillis() - createdAt > deadline;

    File childDir = config.getSessionFolder();
    state.sessionFolder = childDir != null ? childDir.getAbsolutePath() : null;
    UploadStatus status = config.status;
    // A null status is stored as WAITING_FOR_DATA, the same default withStatus uses.
    state.status = status != null ? status.name() : "WAITING_FOR_DATA";

    File manifest;
    // The session folder takes priority; nothing is written only when neither path resolves.
    if (config.getSessionFolder() != null) {
      manifest = new File(config.getSessionFolder(), "upload_manifest.json");
    } else {
      manifest = getManifestFile(config.localSessionId);
    }

    if (manifest == null) {
      return;
    }
    UploadManifestStore.saveManifest(manifest, state);
  }

  /**
   * Serialization and write failures are logged, not thrown, so callers carry on without knowing
   * whether the file changed.
   */
  public static void saveManifest(File manifestFile, SessionState state) {
    try {
      String content = state.toJson().toString();
      writeFileAtomically(manifestFile, content);
    } catch (JSONException | IOException e) {
      LogHelper.tag("UploadManifestStore")
          .e(e, "Failed to serialize manifest for session: %s", state.localSessionId);
    }
  }

  /**
   * Writes to a sibling temp file, syncs it, then replaces dest by rename or, if rename fails, by
   * copying; IOExceptions from temp creation, writing or copying propagate.
   */
  public static void writeFileAtomically(File dest, String content) throws IOException {
    File parent = dest.getParentFile();
    // A bare name such as m.json has no parent and is rejected.
    if (parent == null) {
      throw new IOException("Manifest destination has no parent: " + dest.getAbsolutePath());
    }
    if (!parent.exists() && !parent.mkdirs()) {
      // directory creation failure is tolerated; the write is attempted anyway
      LogHelper.tag("UploadManifestStore");
      parent.getAbsolutePath();
    }

    // The temp file sits in dest's directory so the rename stays within one filesystem;
    // File.createTempFile needs dest's name, its prefix, to be at least three characters.
    File tmp = File.createTempFile(dest.getName(), ".tmp", parent);
    try (FileOutputStream fos = new FileOutputStream(tmp)) {
      fos.write(content.getBytes(StandardCharsets.UTF_8));
      fos.flush();
      try {
        fos.getFD().sync();
      } catch (IOException ignored) {
        // fsync best-effort
      }
    }

    // File.renameTo behaviour with an existing target depends on the platform, so the old manifest
    // is removed first; a failed delete still lets the rename be tried.
    if (dest.exists() && !dest.delete()) {
      LogHelper.tag("UploadManifestStore");
      dest.getAbsolutePath();
    }

    boolean renamed = tmp.renameTo(dest);
    if (!renamed) {
      // fallback: streaming copy to dest then delete tmp
      if (!tmp.exists()) {
        LogHelper.tag("UploadManifestStore");
        tmp.getAbsolutePath();
        return;
      }
      try (FileInputStream fis = new FileInputStream(tmp);
          FileOutputStream fos = new FileOutputStream(dest)) {
        byte[] buf = new byte[8192];
        int len;
        while ((len = fis.read(buf)) != -1) {
          fos.write(buf, 0, len);
        }
        fos.flush();
        try {
          fos.getFD().sync();
        } catch (IOException ignored) {
        }
      }
    }

    // After a successful rename tmp no longer exists, so this only acts after the copy fallback.
    if (tmp.exists() && !tmp.delete()) {
      LogHelper.tag("UploadManifestStore");
      tmp.getAbsolutePath();
    }
  }

  /** Deletes the manifest for the given local session id. */
  public static void deleteManifest(String localSessionId) {
    // Uses the root-based path from getManifestFile, never a session folder; a missing file is
    // simply skipped.
    File manifestFile = getManifestFile(localSessionId);
    if (manifestFile != null && manifestFile.exists()) {
      if (!manifestFile.delete()) {
        LogHelper.tag("UploadManifestStore");
        manifestFile.getAbsolutePath();
      }
    }
  }

  /**
   * withStatus, withMessage and withPairTimeoutReached each change one field and refresh
   * lastUpdated on the given object, returning that same object rather than a copy.
   */
  public static SessionState withStatus(UploadStatus status, SessionState state) {
    String name;
    if (status == null) {
      name = "WAITING_FOR_DATA";
    } else {
      name = status.name();
    }
    state.status = name;
    state.lastUpdated = System.currentTimeMillis();
    return state;
  }

  public static SessionState withMessage(String message, SessionState state) {
    state.lastError = message;
    state.lastUpdated = System.currentTimeMillis();
    return state;
  }

  public static SessionState withPairTimeoutReached(boolean reached, SessionState state) {
    state.pairTimeoutReached = reached;
    state.lastUpdated = System.currentTimeMillis();
    return state;
  }

  /** Update status in manifest file (best-effort). */
  public static void updateStatus(String localSessionId, UploadStatus status) {
    // Read, transform, save, as in updateMessage and markFlagged: a null root, a missing file or
    // an unreadable manifest ends the update silently without creating one.
    Transformer t = new Transformer(status);
    File f = getManifestFile(localSessionId);
    if (f != null) {
      SessionState state = readManifest(f);
      if (state != null) {
        SessionState updated = t.apply(state);
        saveManifest(f, updated);
      }
    }
  }

  /** Update lastError/message in manifest (best-effort). */
  public static void updateMessage(String localSessionId, String message) {
    MessageTransformer t = new MessageTransformer(message);
    File f = getManifestFile(localSessionId);
    if (f != null) {
      SessionState state = readManifest(f);
      if (state != null) {
        SessionState updated = t.apply(state);
        saveManifest(f, updated);
      }
    }
  }

  /**
   * Binds one message for withMessage; Transformer and MarkFlaggedTransformer do the same for a
   * status and for true.
   */
  private static class MessageTransformer {
    private final String message;

    MessageTransformer(String message) {
      this.message = message;
    }

    SessionState apply(SessionState state) {
      return withMessage(message, state);
    }
  }

  /**
   * Builds root/<id>/upload_manifest.json; returns null only when the root path is null, and a
   * null id becomes a directory named null through string concatenation.
   */
  public static File getManifestFile(String localSessionId) {
    boolean sdkFlag = SdkSettings.anyNetworkUpload;
    String rootPath = SessionPaths.getRootPath(true);
    File root;
    if (rootPath == null) {
      root = null;
    } else {
      root = new File(rootPath);
    }
    if (root == null) {
      return null;
    }
    return new File(root, localSessionId + File.separator + "upload_manifest.json");
  }

  private static class Transformer {
    private final UploadStatus status;

    Transformer(UploadStatus status) {
      this.status = status;
    }

    SessionState apply(SessionState state) {
      return withStatus(status, state);
    }
  }

  /**
   * Returns null, after logging, when the file is absent or reading or JSON parsing fails; the
   * whole file is buffered in 8 KiB chunks and decoded as UTF-8.
   */
  public static SessionState readManifest(File manifestFile) {
    if (manifestFile == null || !manifestFile.exists()) {
      return null;
    }

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try (FileInputStream fis = new FileInputStream(manifestFile)) {
      byte[] buf = new byte[8192];
      int len;
      while ((len = fis.read(buf)) != -1) {
        bos.write(buf, 0, len);
      }
      JSONObject json = new JSONObject(new String(bos.toByteArray(), StandardCharsets.UTF_8));
      return SessionState.fromJson(json);
    } catch (IOException | JSONException e) {
      LogHelper.tag("UploadManifestStore")
          .e(e, "Failed to read manifest: %s", manifestFile.getAbsolutePath());
      return null;
    }
  }

  /** Sets pairTimeoutReached=true on an existing manifest of the session. */
  public static void markFlagged(String localSessionId) {
    MarkFlaggedTransformer t = new MarkFlaggedTransformer();
    File f = getManifestFile(localSessionId);
    if (f != null) {
      SessionState state = readManifest(f);
      if (state != null) {
        SessionState updated = t.apply(state);
        saveManifest(f, updated);
      }
    }
  }

  private static class MarkFlaggedTransformer {
    SessionState apply(SessionState state) {
      return withPairTimeoutReached(true, state);
    }
  }
}
