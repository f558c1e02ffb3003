/*
 * Pairs a byte array with an int tag and gives it value equality: two instances are equal when
 * their tags match and ByteArrays.areEqual holds for their arrays.
 */
package app.crypto2;

import app.bytes.ByteArrays;

public class TaggedBytes {
    private byte[] bytes;
    private int tag;

    public TaggedBytes(byte[] bArr, int i) {
        this.bytes = ByteArrays.copyOf(bArr);
        this.tag = i;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof TaggedBytes)) {
            return false;
        }
        TaggedBytes taggedBytes = (TaggedBytes) obj;
        return taggedBytes.tag == this.tag && ByteArrays.areEqual(this.bytes, taggedBytes.bytes);
    }

    public int hashCode() {
        return ByteArrays.hashOf(this.bytes) ^ this.tag;
    }
}
