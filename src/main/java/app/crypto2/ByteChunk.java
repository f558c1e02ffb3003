package app.crypto2;

import app.params.CryptoParams;

public class ByteChunk implements CryptoParams {
    private byte[] bytes;

    private ByteChunk(int length) {
        this.bytes = new byte[length];
    }

    public ByteChunk(byte[] source) {
        this(source, 0, source.length);
    }

    public ByteChunk(byte[] source, int offset, int length) {
        this(length);
        // Throws IndexOutOfBoundsException if offset is negative or offset + length exceeds
        // source.length; a negative length already fails when the array is created.
        System.arraycopy(source, offset, this.bytes, 0, length);
    }

    public byte[] getBytes() {
        // Returns the internal array itself, so writes by the caller change this chunk.
        return this.bytes;
    }
}
