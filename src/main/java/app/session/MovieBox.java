package app.session;

import java.nio.ByteBuffer;

/**
 * Container box that writes a zero word and its child count before its children.
 */
public final class MovieBox extends ContainerBox {
    public static final int RESERVED;

    static {
        RESERVED = 0;
        new SkipBox();
    }

    public MovieBox(BaseEvent... boxes) {
        super(new AtomHeader(""));
        for (BaseEvent nested : boxes) {
            children.add(nested);
        }
    }

    @Override
    public void write(ByteBuffer buf) {
        int version = 0;
        int flags = 0;
        buf.putInt((version << 24) | flags);
        // child box count
        buf.putInt(children.size());
        super.write(buf);
    }
}
