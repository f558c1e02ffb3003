/*
 * Abstract Atom base whose constructor always passes a null header upward.
 */
package app.session;

public abstract class BaseFieldBox extends Atom {
	protected BaseFieldBox() {
		super(null);
	}
}
