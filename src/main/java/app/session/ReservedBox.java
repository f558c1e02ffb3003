/*
 * Atom base whose constructor always supplies a null header.
 */
package app.session;

public abstract class ReservedBox extends Atom {
	protected ReservedBox() {
		super(null);
	}
}
