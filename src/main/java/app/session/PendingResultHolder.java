package app.session;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared slot for a pending result.
 */
public abstract class PendingResultHolder {
    /** The active session, null while none is active. */
    public static final AtomicReference<SessionContext> pending = new AtomicReference<>();
}
