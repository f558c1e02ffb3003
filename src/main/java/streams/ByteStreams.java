/*
 * Static entry points for building sinks and sources, where each method only forwards its
 * arguments to a helper and returns that result. File, stream and socket endpoints and the Android
 * getsockname check go to JvmStreams. The blackhole sink and both buffering wrappers go to
 * CommonStreams, and cipher wrapping goes to PaymentItem.
 */
package streams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class ByteStreams {

  public static final boolean isAndroidGetsocknameError(AssertionError e) {
    return JvmStreams.isAndroidGetsocknameError(e);
  }

  public static final ByteSink fileSink(File file, boolean append) {
    return JvmStreams.fileSink(file, append);
  }

  /**
   * Overload that passes mask and obj to JvmStreams unchanged.
   */
  public static ByteSink fileSink(File file, boolean append, int mask, Object obj) {
    return JvmStreams.fileSink(file, append, mask, obj);
  }

  public static final ByteSink outputStreamSink(OutputStream stream) {
    return JvmStreams.outputStreamSink(stream);
  }

  /**
   * The two socket factories declare IOException; the file and stream factories do not.
   */
  public static final ByteSink socketSink(Socket socket) throws IOException {
    return JvmStreams.socketSink(socket);
  }

  public static final ByteSource fileSource(File file) {
    return JvmStreams.fileSource(file);
  }

  public static final ByteSource inputStreamSource(InputStream stream) {
    return JvmStreams.inputStreamSource(stream);
  }

  public static final ByteSource socketSource(Socket socket) throws IOException {
    return JvmStreams.socketSource(socket);
  }

  public static final ByteSink blackhole() {
    return CommonStreams.blackhole();
  }

  /**
   * Buffering a ByteSink yields SearchInputFieldComposables, the writer interface with typed
   * writes and emit.
   */
  public static final SearchInputFieldComposables buffer(ByteSink sink) {
    return CommonStreams.buffer(sink);
  }

  public static final BufferedByteSource buffer(ByteSource source) {
    return CommonStreams.buffer(source);
  }

  public static final CipherTarget wrapWithCipher(CipherTarget target, StreamCipher cipher) {
    return PaymentItem.wrapWithCipher(target, cipher);
  }
}
