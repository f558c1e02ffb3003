package app.session;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * ISO/IEC 14496-12 Edit List box ('elst'). Holds an ordered list of {@link EditEntry}
 * records describing how media time maps onto track timeline.
 */
public final class EditListBox extends BaseSampleBox {
    public final List<EditEntry> edits;

    public EditListBox(ArrayList<EditEntry> arrayList) {
        super(new AtomHeader("elst"));
        edits = arrayList;
    }

    @Override
    public void describe(StringBuilder sb) {
        super.describe(sb);
        sb.append(": ");
        BoxDescriber.describeList(this, sb, "edits");
    }

    @Override
    public void write(ByteBuffer buf) {
        // version is always 0 in this layout; only the low 24 bits of flags are written.
        buf.putInt(flags & 0xFFFFFF);

        buf.putInt(edits.size());
        for (EditEntry edit : edits) {
            buf.putInt((int) edit.segmentDuration);
            buf.putInt((int) edit.mediaTime);
            // rate is hardcoded here to 1.0 (65536 = 1.0 in 16.16 fixed-point form).
            buf.putInt((int) 65536.0f);
        }
    }
}
