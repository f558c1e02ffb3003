/*
 * Byte sink writing counted bytes from a DataBuffer; close and flush drop Closeable's checked
 * IOException.
 */
package streams;

import java.io.Closeable;
import java.io.Flushable;

public interface ByteSink extends Closeable, Flushable {

    void write(DataBuffer source, long byteCount);

    StreamTimeout timeout();

    @Override
    void close();

    @Override
    void flush();
}
