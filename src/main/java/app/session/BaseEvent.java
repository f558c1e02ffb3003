package app.session;

import java.nio.ByteBuffer;

/**
 * Abstract {@link ContainerBox} with a version field set to 1.
 */
public abstract class BaseEvent extends ContainerBox {

    public final short version; // always 1

    public BaseEvent(AtomHeader type) {
        super(type);
        this.version = 1;
    }

    public final void writeContent(ByteBuffer buffer) {
        super.write(buffer);
    }
}
