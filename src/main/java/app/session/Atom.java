package app.session;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

/**
 * An MP4 box: a header and the content its subclass writes.
 */
public abstract class Atom {
    public final AtomHeader header;

    public Atom(AtomHeader header) {
        this.header = header;
    }

    /** Writes the box's content, without its header. */
    public abstract void write(ByteBuffer buffer);

    /** Writes the header (size, then type) and the content; the size counts both. */
    public void serialize(ByteBuffer buffer) {
        int start = buffer.position();
        buffer.position(start + 8);
        write(buffer);
        buffer.putInt(start, buffer.position() - start);
        byte[] type = (header == null ? "    " : header.fourcc).getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < 4; i++) {
            buffer.put(start + 4 + i, i < type.length ? type[i] : (byte) ' ');
        }
    }

    public void describe(StringBuilder sb) {
        sb.append("{\"tag\":\"").append(header == null ? "" : header.fourcc).append("\"}");
    }

    /** Adds to result the boxes under box whose types follow path, one level a step. */
    public static void collectByPath(Atom box, List path, List result) {
        if (path.isEmpty()) {
            result.add(box);
            return;
        }
        if (!(box instanceof ContainerBox)) {
            return;
        }
        Object type = path.get(0);
        List rest = path.subList(1, path.size());
        Iterator it = ((ContainerBox) box).children.iterator();
        while (it.hasNext()) {
            Atom child = (Atom) it.next();
            if (child.header != null && child.header.fourcc.equals(type)) {
                collectByPath(child, rest, result);
            }
        }
    }
}
