/*
 * Pairs a byte array with a version and a chain number, but compares and hashes by version and
 * bytes only.
 */
package app.crypto2;

import app.bytes.ByteArrays;

public class VersionedBytes {
    private byte[] bytes;
    private int chain;
    private int version;

    public VersionedBytes(byte[] bArr, int i) {
        // Without a chain argument, chain is set to -1.
        this(bArr, i, -1);
    }

    public VersionedBytes(byte[] bArr, int i, int i2) {
        this.bytes = ByteArrays.copyOf(bArr);
        this.version = i;
        this.chain = i2;
    }

    public int getVersion() {
        return this.version;
    }

    public byte[] getBytes() {
        // Hands out the result of ByteArrays.copyOf rather than the stored field itself.
        return ByteArrays.copyOf(this.bytes);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof VersionedBytes)) {
            return false;
        }
        VersionedBytes versionedBytes = (VersionedBytes) obj;
        return versionedBytes.version == this.version && ByteArrays.areEqual(this.bytes, versionedBytes.bytes);
    }

    public int hashCode() {
        return this.version ^ ByteArrays.hashOf(this.bytes);
    }
}
