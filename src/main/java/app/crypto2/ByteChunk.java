package app.crypto2;

import app.params.CryptoParams;

public class ByteChunk implements CryptoParams {
    private byte[] bytes;

    private ByteChunk(int i) {
        this.bytes = new byte[i];
    }

    public ByteChunk(byte[] bArr) {
        this(bArr, 0, bArr.length);
    }

    public ByteChunk(byte[] bArr, int i, int i2) {
        this(i2);
        // Throws IndexOutOfBoundsException if i is negative or i + i2 exceeds bArr.length; a
        // negative i2 already fails when the array is created.
        System.arraycopy(bArr, i, this.bytes, 0, i2);
    }

    public byte[] getBytes() {
        // Returns the internal array itself, so writes by the caller change this chunk.
        return this.bytes;
    }
}
