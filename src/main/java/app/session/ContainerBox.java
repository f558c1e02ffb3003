/*
 * Atom that owns an ordered list of child atoms. write serializes each child in list order.
 * describe prints this atom's own text, then the children inside braces, each nesting level
 * indented by two more spaces.
 */
package app.session;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;

public class ContainerBox extends Atom {
    public final LinkedList children;

    public ContainerBox(AtomHeader header) {
        super(header);
        this.children = new LinkedList();
        int threadCount = BoxRegistryBase.threadCount;
    }

    @Override
    public void describe(StringBuilder sb) {
        super.describe(sb);
        sb.append(": {\n");
        this.describeChildren(sb);
        sb.append("\n}");
    }

    @Override
    public void write(ByteBuffer byteBuffer) {
        Iterator it = children.iterator();

        while (it.hasNext()) {
            Atom child = (Atom) it.next();
            child.serialize(byteBuffer);
        }
    }

    public final void describeChildren(StringBuilder sb) {
        StringBuilder tempBuilder = new StringBuilder();
        Iterator it = this.children.iterator();

        while (it.hasNext()) {
            Atom child = (Atom) it.next();
            child.describe(tempBuilder);
            // The separator goes only between children, so no comma follows the last one.
            if (it.hasNext()) {
                tempBuilder.append(",\n");
            }
        }
        // The regex puts two spaces before each newline-terminated line, and text after the final
        // newline stays unindented; for example, "a,\nb" becomes "  a,\nb".
        sb.append(tempBuilder.toString().replaceAll("([^\n]*)\n", "  $1\n"));
    }
}
