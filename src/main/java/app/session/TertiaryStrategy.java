/*
 * Offers one static, eagerly created CancelTrigger subclass instance for reuse.
 */
package app.session;

public final class TertiaryStrategy extends CancelTrigger {
    public static final TertiaryStrategy instance = new TertiaryStrategy();
}
