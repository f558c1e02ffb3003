package app.session;

import java.nio.ByteBuffer;

/**
 * Data reference box ('dref').
 */
public final class DataReferenceBox extends ContainerBox {

    public static final int FLAGS; // required 0

    static {
        FLAGS = 0;
        new BoxTypeRegistry();
    }

    public DataReferenceBox() {
        super(new AtomHeader("dref"));
    }

    @Override
    public void write(ByteBuffer buffer) {
        buffer.putInt(FLAGS); // 4-byte version (1 byte) and flags (3 bytes)
        // The entry count precedes the child boxes and must equal the number super.write then
        // writes.
        buffer.putInt(children.size()); // entry number

        super.write(buffer); // will be box*n
    }
}
