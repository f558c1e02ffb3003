package app.session;

/**
 * Abstract {@link BaseEvent} without a box type.
 */
public abstract class BaseBox extends BaseEvent {
    protected BaseBox() {
        super(null);
    }
}
