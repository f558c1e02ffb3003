/*
 * Provides one shared CancelTrigger subclass instance through a static field.
 */
package app.session;

public final class PrimaryStrategy extends CancelTrigger {
    public static final PrimaryStrategy instance = new PrimaryStrategy();
}
