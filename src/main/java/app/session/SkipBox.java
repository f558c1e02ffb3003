package app.session;

import java.nio.ByteBuffer;

/**
 * An MP4 'skip' box: free space, with no content.
 */
public final class SkipBox extends Atom {
    public SkipBox() {
        super(new AtomHeader("skip"));
    }

    @Override
    public void write(ByteBuffer buffer) {
    }
}
