/*
 * Builds a ContainerBox typed 'trak'; it adds no children itself.
 */
package app.session;

/**
 * 'trak' container box.
 */
public final class TrackBox extends ContainerBox {
    public TrackBox() {
        super(new AtomHeader("trak"));
    }
}
