package event;

import me.com.bravono.infrastructure.network.result.shared.RequestLog;

/**
 * Posted on the EventBus when no area could be set; autoThrown tells whether the app raised it
 * itself, requestLog holds the failed request if there was one.
 */
public class AreaNotSetEvent {
    public final boolean autoThrown;
    public final RequestLog requestLog;

    public AreaNotSetEvent(boolean autoThrown, RequestLog requestLog) {
        this.autoThrown = autoThrown;
        this.requestLog = requestLog;
    }
}
