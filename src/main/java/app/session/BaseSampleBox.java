/*
 * Atom base that adds an int flags field, which ClefBox writes masked to 24 bits.
 */
package app.session;

public abstract class BaseSampleBox extends Atom {
	public int flags;

	public BaseSampleBox(AtomHeader header) {
		super(header);
	}
}
