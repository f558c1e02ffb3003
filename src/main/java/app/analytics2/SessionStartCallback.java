/*
 * Kotlin one-argument function that sends its argument to AnalyticsTracker.logWarning and returns
 * Unit.
 */
package app.analytics2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionStartCallback implements Function1<Object, Unit> {
    public final Unit accept(String message) {
        AnalyticsTracker.logWarning(message);
        return Unit.INSTANCE;
    }

    @Override
    public final Unit invoke(Object obj) {
        // A non-String argument fails here with ClassCastException.
        return accept((String) obj);
    }
}
