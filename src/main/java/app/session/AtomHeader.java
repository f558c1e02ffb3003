package app.session;

/**
 * The header of an MP4 box: its four-character type; the size is written when the box is.
 */
public final class AtomHeader {
    public final String fourcc;

    public AtomHeader(String fourcc) {
        this.fourcc = fourcc;
    }
}
