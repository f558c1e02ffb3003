/*
 * ClefBox tagged 'prof', passing the given width and height through.
 */
package app.session;

/**
 * Profile box ('prof').
 */
public final class ProfileBox extends ClefBox {

    public ProfileBox(final int width, final int height) {
        super(new AtomHeader("prof"), width, height);
    }

}
