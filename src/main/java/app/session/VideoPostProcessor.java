package app.session;

import android.content.Context;

import app.util.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Owns video post-processing utilities including encryption and zipping. */
public final class VideoPostProcessor {
  /**
   * A single thread means submitted videos are processed one at a time, in submission order.
   */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Encrypt and zip a video file. Caller must handle encryption failures.
   *
   * @param videoFile the MP4 video to encrypt
   * @return encrypted ZIP file location
   * @throws IOException if encryption/zip fails
   */
  public static File encryptAndZip(File videoFile) throws IOException {
    VideoEncryptor sealer = new VideoEncryptor(videoFile);
    sealer.encrypt();
    // The input video and the intermediate file are deleted as soon as encryption returns. The
    // input cannot be reused after this call.
    AppContext.deleteFile(videoFile);
    AppContext.deleteFile(sealer.outputFile);
    HashMap params = new HashMap();
    String msg = "[ #event# ]".replace("#event#", "Video Encryption Complete");
    params.put("site_of_error", "VideoPostProcessor::processEncryption()");
    EventTracker.logInfo(msg, params);
    // The result is video.zip beside the input, built by name only. Its existence is not checked
    // here.
    return new File(videoFile.getParentFile(), "video.zip");
  }

  /** Process videos asynchronously: optionally encrypt/zip, then deliver result. */
  public final void processAsync(
      File originalVideo, EncoderConfig config, EncodeResultDispatcher callback) {
    Runnable task = () -> process(originalVideo, config, callback);
    executor.submit(task);
  }

  public final void process(
      File videoFile, EncoderConfig config, EncodeResultDispatcher callback) {
    try {
      File finalOutput = videoFile;
      boolean encrypt = config.isEncrypted;

      // Apply encryption if configured
      if (encrypt && videoFile.exists()) {
        finalOutput = encryptAndZip(videoFile);
      }

      if (callback != null) {
        // Notify with final output file
        callback.deliver(finalOutput);
      }
      HashMap params = new HashMap();
      String msg = "[ #event# ]".replace("#event#", "Video Post-Processing Complete");
      params.put("site_of_error", "VideoPostProcessor::process()");
      params.put("encrypted", String.valueOf(encrypt));
      // File.length() returns 0 for a missing file, so a size of 0 here can mean no file.
      params.put("final_file_size", String.valueOf(finalOutput.length()));
      EventTracker.logInfo(msg, params);
    } catch (Exception e) {
      // Encryption or callback error — report it
      ErrorReport report = new ErrorReport().withMethod("VideoPostProcessor::process()");
      report.putParam("reason", e.getMessage());
      report.logAtLevel(2);
      if (callback != null) {
        // On failure the encoder is marked inactive and the recovery checkpoint is cleared before
        // the error listener is notified.
        callback.listener.session.encodingStats.finish(/* encoderActive */ false, callback.file.length());
        // Clear checkpoint on error
        Context ctx = AppContext.getContext();
        if (ctx != null) {
          VideoRecoveryStore.clearRecoveryState(ctx);
        }
        if (callback.listener.session.listener != null) {
          callback.listener.session.listener.onEncodingFailed(e);
        }
      }
    }
  }
}
