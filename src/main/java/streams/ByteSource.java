/*
 * Byte source reading into a DataBuffer by count, with a StreamTimeout; close may throw
 * IOException.
 */
package streams;

import java.io.Closeable;
import java.io.IOException;

public interface ByteSource extends Closeable {

    long read(DataBuffer sink, long byteCount);

    StreamTimeout timeout();

    @Override
    void close() throws IOException;
}
