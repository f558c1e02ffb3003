package app.session;

public abstract class BaseBox extends Atom {
	/**
	 * Passes a null header to Atom.
	 */
	protected BaseBox() {
		super(null);
	}
}
