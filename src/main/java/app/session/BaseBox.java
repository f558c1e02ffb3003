package app.session;

/**
 * Abstract {@link BaseEvent} without a box type.
 */
public abstract class BaseBox extends BaseEvent {
	/**
	 * Passes a null header to Atom.
	 */
	protected BaseBox() {
		super(null);
	}
}
