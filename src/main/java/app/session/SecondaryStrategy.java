/*
 * Exposes a shared CancelTrigger subclass instance, created eagerly, as static field.
 */
package app.session;

public final class SecondaryStrategy extends CancelTrigger {
    public static final SecondaryStrategy instance = new SecondaryStrategy();
}
