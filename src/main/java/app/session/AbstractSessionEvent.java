/*
 * Abstract ShortBox subtype whose constructor passes null to ShortBox.
 */
package app.session;

public abstract class AbstractSessionEvent extends ShortBox {
    protected AbstractSessionEvent() {
        super(null);
    }
}
