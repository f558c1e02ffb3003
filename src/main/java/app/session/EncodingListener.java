/*
 * Reports an encoder's outcome: the finished video file, or the exception that stopped it.
 */
package app.session;

import java.io.File;

/**
 * Encoder completion callbacks.
 */
public interface EncodingListener {
  void onEncodingComplete(File video);
  void onEncodingFailed(Exception e);
}
