/*
 * Buffered writer that is both a ByteSink and a WritableByteChannel. It exposes its DataBuffer and
 * offers typed writes of byte strings, arrays, UTF-8 text, bytes, shorts, ints and decimal and
 * hexadecimal longs, each returning this interface type so calls can be chained.
 */
package streams;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;

public interface SearchInputFieldComposables extends ByteSink, WritableByteChannel {

    DataBuffer buffer();

    SearchInputFieldComposables write(ByteString byteString);

    SearchInputFieldComposables write(byte[] source);

    SearchInputFieldComposables write(byte[] source, int offset, int byteCount);

    /**
     * writeAll returns a long count instead of the interface, so it ends a call chain.
     */
    long writeAll(ByteSource source);

    SearchInputFieldComposables writeUtf8(String string);

    SearchInputFieldComposables writeUtf8(String string, int beginIndex, int endIndex);

    SearchInputFieldComposables writeByte(int b);

    SearchInputFieldComposables writeShort(int s);

    SearchInputFieldComposables writeInt(int i);

    SearchInputFieldComposables writeIntLe(int i);

    SearchInputFieldComposables writeDecimalLong(long v);

    SearchInputFieldComposables writeHexadecimalUnsignedLong(long v);

    SearchInputFieldComposables emitCompleteSegments();

    SearchInputFieldComposables emit();

    OutputStream outputStream();

    @Override
    void flush();
}
