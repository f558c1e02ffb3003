/*
 * Container box whose header carries the four-character type mdia.
 */
package app.session;

public final class MediaHeaderBox extends ContainerBox {
    public MediaHeaderBox() {
        super(new AtomHeader("mdia"));
    }
}
