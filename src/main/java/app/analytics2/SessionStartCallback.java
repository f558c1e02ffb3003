package app.analytics2;

import com.microsoft.clarity.i_2;

import kotlin.Unit;

public final class SessionStartCallback implements i_2 {
    public final Unit accept(String str) {
        // A non-String argument to invoke fails with ClassCastException before logging.
        return AnalyticsTracker.logWarning(str);
    }

    @Override
    public final Object invoke(Object obj) {
        return accept((String) obj);
    }
}
