package app.session;

import android.util.Pair;

/**
 * Callback for a detected ANR.
 */
public interface AnrListener {
    /**
     * Receives the last stack sample and how late the main thread was, in milliseconds.
     */
    void onAnr(Pair pair, long durationMs);
}
