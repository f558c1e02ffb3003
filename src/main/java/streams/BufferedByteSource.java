/*
 * Declares a buffered reader that is both a ByteSource and a ReadableByteChannel. It exposes its
 * DataBuffer and typed reads: bytes, plain and Le-suffixed shorts, ints and longs, decimal longs,
 * byte strings, arrays and UTF-8 text and lines. ByteStreams.buffer(ByteSource) returns this type.
 */
package streams;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

public interface BufferedByteSource extends ByteSource, ReadableByteChannel {

    DataBuffer buffer();

    DataBuffer getBuffer();

    boolean exhausted();

    /**
     * require declares EOFException when too few bytes are available, whereas request below
     * answers through its boolean result.
     */
    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    byte readByte() throws EOFException;

    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    int readInt() throws EOFException;

    int readIntLe() throws EOFException;

    long readLong() throws EOFException;

    long readLongLe() throws EOFException;

    long readDecimalLong() throws EOFException;

    ByteString readByteString(long byteCount) throws EOFException;

    int select(SelectOptions options);

    byte[] readByteArray(long byteCount) throws EOFException;

    String readUtf8(long bytes) throws EOFException;

    String readUtf8Line();

    String readUtf8LineStrict(long limit);

    void readFully(DataBuffer sink, long byteCount) throws EOFException;

    long indexOf(ByteString bytes);

    long indexOfElement(ByteString targetBytes);

    BufferedByteSource peek();

    boolean rangeEquals(long offset, ByteString bytes);

    InputStream inputStream();

    void readFully(byte[] sink) throws EOFException;

    void skip(long byteCount);

    long readAll(ByteSink sink);

    /**
     * readString takes an explicit Charset, unlike the readUtf8 methods above.
     */
    String readString(Charset charset);
}
