/*
 * Passes its header size and sample duration unchanged to ClefBox, typed 'enof'.
 */
package app.session;

/**
 * 'enof' box.
 */
public final class EndOfStreamBox extends ClefBox {
    public EndOfStreamBox(int headerSize, int sampleDuration) {
        super(new AtomHeader("enof"), headerSize, sampleDuration);
    }
}
