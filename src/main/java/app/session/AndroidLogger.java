/*
 * Forwards log calls to Android's Log.e only when the priority is 6, and substitutes a fixed
 * default tag when none is given.
 */
package app.session;

import android.util.Log;

public final class AndroidLogger extends LogTree {

    @Override
    public final void log(int priority, String tag, String message) {
        if (tag == null) {
            tag = "SessionKit 3.8.4[621]";
        }
        // only Log.ERROR messages are forwarded
        if (priority == 6) {
            Log.e(tag, message);
        }
    }
}
