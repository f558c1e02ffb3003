/*
 * Describes an Atom whose body is a stored ByteBuffer, written out unchanged.
 */
package app.session;

import java.nio.ByteBuffer;

public final class PayloadBox extends Atom {
    public final ByteBuffer payload;

    public PayloadBox(AtomHeader atomHeader, ByteBuffer byteBuffer) {
        super(atomHeader);
        this.payload = byteBuffer;
    }

    @Override
    public final void write(ByteBuffer byteBuffer) {
        // duplicate() leaves the payload's own position unchanged, so the box can be written more
        // than once.
        byteBuffer.put(this.payload.duplicate());
    }
}
