package app.session;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared slot for a pending result.
 */
public abstract class PendingResultHolder {
    /** null = nothing pending */
    public static final AtomicReference pending = new AtomicReference<>();
}
